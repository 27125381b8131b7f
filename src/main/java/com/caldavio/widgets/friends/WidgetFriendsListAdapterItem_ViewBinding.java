/*
 * Fills the six view fields of WidgetFriendsListAdapterItem from its row layout and clears them on
 * unbind. Each lookup carries the holder field's name in its failure message, so a layout missing
 * an id or giving the wrong type is reported by field when the holder is built. The accept and
 * remove targets are bound as plain Views, the rest with their widget types.
 */
package com.caldavio.widgets.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetFriendsListAdapterItem_ViewBinding implements Unbinder {
  private WidgetFriendsListAdapterItem target;

  public WidgetFriendsListAdapterItem_ViewBinding(final WidgetFriendsListAdapterItem target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.friends_list_item_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.friends_list_item_name, "field 'name'", TextView.class);
    target.game = Utils.findRequiredViewAsType(source, R.id.friends_list_item_game, "field 'game'", TextView.class);
    target.presence = Utils.findRequiredViewAsType(source, R.id.friends_list_item_presence, "field 'presence'", ImageView.class);
    // Plain View lookups: only visibility and click listeners are set on accept and remove.
    target.accept = Utils.findRequiredViewAsType(source, R.id.friends_list_item_accept, "field 'accept'", View.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.friends_list_item_remove, "field 'remove'", View.class);
  }

  @Override
  public void unbind() {
    WidgetFriendsListAdapterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding spent; a second call throws above.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.game = null;
    target.presence = null;
    target.accept = null;
    target.remove = null;
  }
}
