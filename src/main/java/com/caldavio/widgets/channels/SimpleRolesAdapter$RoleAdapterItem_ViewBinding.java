/*
 * Binds the role row's name TextView into RoleAdapterItem.roleNameTextView on construction and
 * clears it in unbind. A second unbind throws IllegalStateException, because the stored holder is
 * already null.
 */
package com.caldavio.widgets.channels;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class SimpleRolesAdapter$RoleAdapterItem_ViewBinding implements Unbinder {
    private SimpleRolesAdapter.RoleAdapterItem item;

    public SimpleRolesAdapter$RoleAdapterItem_ViewBinding(SimpleRolesAdapter.RoleAdapterItem item, View source) {
        super();
        this.item = item;
        // Fails at bind time if the row has no view with this id or it is not a TextView.
        item.roleNameTextView = Utils.findRequiredViewAsType(source, R.id.server_settings_role_item_name, "field \'roleNameTextView\'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleRolesAdapter.RoleAdapterItem item = this.item;
        if(item == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.item = null;
            item.roleNameTextView = null;
        }
    }
}
