/*
 * Binds and releases the three views of one ban list row. The constructor looks up the container,
 * the name text and the avatar image by id in the row's view and stores them on the row. unbind
 * sets them back to null.
 */
package com.caldavio.widgets.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.discorb.R;

public class WidgetServerSettingsBans$Adapter$BanListItem_ViewBinding implements Unbinder {
    private WidgetServerSettingsBans.Adapter.BanListItem target;

    public WidgetServerSettingsBans$Adapter$BanListItem_ViewBinding(WidgetServerSettingsBans.Adapter.BanListItem target, View view) {
        this.target = target;
        // Each lookup is required: a missing id or a view of the wrong type makes the binding fail
        // at construction.
        target.containerView = butterknife.internal.Utils.findRequiredView(view, R.id.ban_container, "field 'containerView'");
        target.userName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ban_list_item_name, "field 'userName'", TextView.class);
        target.avatar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ban_list_item_avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        WidgetServerSettingsBans.Adapter.BanListItem target = this.target;
        // target is cleared by the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.containerView = null;
        target.userName = null;
        target.avatar = null;
    }
}
