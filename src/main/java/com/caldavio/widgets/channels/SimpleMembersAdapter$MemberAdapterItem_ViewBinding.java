/*
 * Binding for a member row. The constructor finds the name and avatar views in the row and assigns
 * them to the holder's fields, and unbind clears them. A second unbind throws
 * IllegalStateException, since the stored holder is already null.
 */
package com.caldavio.widgets.channels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class SimpleMembersAdapter$MemberAdapterItem_ViewBinding implements Unbinder {
    private SimpleMembersAdapter.MemberAdapterItem item;

    public SimpleMembersAdapter$MemberAdapterItem_ViewBinding(SimpleMembersAdapter.MemberAdapterItem item, View source) {
        super();
        this.item = item;
        // findRequiredViewAsType fails when the id is absent or has another view type, and the
        // string names the field in that error.
        item.memberNameTextView = Utils.findRequiredViewAsType(source, R.id.member_list_item_name, "field \'memberNameTextView\'", TextView.class);
        item.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_list_item_avatar, "field \'memberAvatar\'", ImageView.class);
    }

    @Override
    public void unbind() {
        SimpleMembersAdapter.MemberAdapterItem item = this.item;
        if(item == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.item = null;
            item.memberNameTextView = null;
            item.memberAvatar = null;
        }
    }
}
