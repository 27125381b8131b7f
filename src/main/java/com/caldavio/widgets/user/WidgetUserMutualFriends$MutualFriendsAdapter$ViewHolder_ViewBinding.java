/*
 * Butter Knife binder for the mutual-friend row holder. The constructor looks up each required
 * view under the given source view and writes it into the matching field of the holder, and unbind
 * clears those fields again. The constructor has to run before the holder's onConfigure reads any
 * field. unbind may be called only once, because a second call throws.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetUserMutualFriends$MutualFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that unbind can null out the same holder's fields; it becomes null
   * afterwards, which marks the bindings as cleared.
   */
  private WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder target;

  public WidgetUserMutualFriends$MutualFriendsAdapter$ViewHolder_ViewBinding(
      WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from the row
    // layout or the view is not of the given class. A layout change therefore fails when the
    // holder is bound, not later in onConfigure.
    target.itemAvatar = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_avatar, "field 'itemAvatar'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_user_name, "field 'itemName'", TextView.class);
    target.itemGame = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_user_game, "field 'itemGame'", TextView.class);
    target.itemPresence = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_presence, "field 'itemPresence'", ImageView.class);
    // The order of the ids fixes list positions 0 to 3. The holder's loop uses the same index i
    // across all three lists, so slot i of the container, image and letter lists must belong to
    // the same guild badge.
    target.mutualGuilds = Utils.listOf(
        Utils.findRequiredView(source, R.id.user_profile_adapter_item_friend_mutual_1, "field 'mutualGuilds'"),
        Utils.findRequiredView(source, R.id.user_profile_adapter_item_friend_mutual_2, "field 'mutualGuilds'"),
        Utils.findRequiredView(source, R.id.user_profile_adapter_item_friend_mutual_3, "field 'mutualGuilds'"),
        Utils.findRequiredView(source, R.id.user_profile_adapter_item_friend_mutual_4, "field 'mutualGuilds'"));
    target.mutualGuildImages = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_1_image, "field 'mutualGuildImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_2_image, "field 'mutualGuildImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_3_image, "field 'mutualGuildImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_4_image, "field 'mutualGuildImages'", ImageView.class));
    target.mutualGuildLetters = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_1_text, "field 'mutualGuildLetters'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_2_text, "field 'mutualGuildLetters'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_3_text, "field 'mutualGuildLetters'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_friend_mutual_4_text, "field 'mutualGuildLetters'", TextView.class));
  }

  @Override
  public void unbind() {
    WidgetUserMutualFriends.MutualFriendsAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second unbind finds it null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.itemAvatar = null;
    target.itemName = null;
    target.itemGame = null;
    target.itemPresence = null;
    target.mutualGuilds = null;
    target.mutualGuildImages = null;
    target.mutualGuildLetters = null;
  }
}
