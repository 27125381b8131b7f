/*
 * Connects WidgetFriendsListAdapterItemSuggestion's three view fields to the inflated row: the
 * constructor finds each id in the source view, checking the avatar and name against their widget
 * types, and unbind nulls all three along with the target.
 */
package com.caldavio.widgets.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetFriendsListAdapterItemSuggestion_ViewBinding implements Unbinder {
  private WidgetFriendsListAdapterItemSuggestion target;

  public WidgetFriendsListAdapterItemSuggestion_ViewBinding(final WidgetFriendsListAdapterItemSuggestion target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.friends_list_suggestion_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.friends_list_suggestion_name, "field 'name'", TextView.class);
    // Bound as a plain View, so any view type satisfies this id; only its click listener is used.
    target.add = Utils.findRequiredViewAsType(source, R.id.friends_list_suggestion_add, "field 'add'", View.class);
  }

  @Override
  public void unbind() {
    WidgetFriendsListAdapterItemSuggestion target = this.target;
    // The target is dropped before the fields are cleared, so any later unbind throws instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.add = null;
  }
}
