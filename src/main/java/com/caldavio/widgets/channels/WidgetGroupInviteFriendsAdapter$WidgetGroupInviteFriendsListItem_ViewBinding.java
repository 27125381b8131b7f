/*
 * Binds the views of one invite-friends list row into the row holder's fields and clears them
 * again. The constructor looks each view up by id in the row's source view and fails at once if a
 * view is missing or of the wrong type. The unbind method nulls the same fields and may run only
 * once per binding.
 */
package com.caldavio.widgets.channels;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetGroupInviteFriendsAdapter$WidgetGroupInviteFriendsListItem_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private WidgetGroupInviteFriendsAdapter.WidgetGroupInviteFriendsListItem target;

    public WidgetGroupInviteFriendsAdapter$WidgetGroupInviteFriendsListItem_ViewBinding(WidgetGroupInviteFriendsAdapter.WidgetGroupInviteFriendsListItem target, View source) {
        this.target = target;

        target.friendNameTextView = Utils.findRequiredViewAsType(source, R.id.friends_list_item_name, "field 'friendNameTextView'", TextView.class);
        target.itemPresence = Utils.findRequiredViewAsType(source, R.id.friends_list_item_presence, "field 'itemPresence'", ImageView.class);
        target.itemGame = Utils.findRequiredViewAsType(source, R.id.friends_list_item_game, "field 'itemGame'", TextView.class);
        target.itemAvatar = Utils.findRequiredViewAsType(source, R.id.friends_list_item_avatar, "field 'itemAvatar'", ImageView.class);
        // The container is kept as a plain View, so no type check is made for it.
        target.friendContainer = Utils.findRequiredView(source, R.id.friend_container, "field 'friendContainer'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.user_selected_checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        WidgetGroupInviteFriendsAdapter.WidgetGroupInviteFriendsListItem target = this.target;
        // A second call to unbind is rejected with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the check above.
        this.target = null;

        target.friendNameTextView = null;
        target.itemPresence = null;
        target.itemGame = null;
        target.itemAvatar = null;
        target.friendContainer = null;
        target.checkBox = null;
    }
}
