/*
 * Item-click callback for the roles adapter. Only the clicked data is used: it is cast to a role
 * item and passed, with the captured adapter, to onItemClicked.
 */
package com.caldavio.widgets.channels;

import rx.functions.Action3;

final class RoleItemClickAction implements Action3 {
    private final SimpleRolesAdapter adapter;

    RoleItemClickAction(SimpleRolesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void call(Object view, Object position, Object data) {
        SimpleRolesAdapter.RoleAdapterItem.onItemClicked(this.adapter, (SimpleRolesAdapter.RoleItem) data);
    }
}
