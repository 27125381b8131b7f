/*
 * Item-click callback for the members adapter. Only the clicked data is used: it is cast to a
 * member item and passed, with the captured adapter, to onItemClicked.
 */
package com.caldavio.widgets.channels;

import rx.functions.Action3;

final class MemberItemClickAction implements Action3 {
    private final SimpleMembersAdapter adapter;

    MemberItemClickAction(SimpleMembersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void call(Object view, Object position, Object data) {
        SimpleMembersAdapter.MemberAdapterItem.onItemClicked(this.adapter, (SimpleMembersAdapter.MemberItem) data);
    }
}
