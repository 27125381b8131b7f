/*
 * Connects the user row holder's list item view to its item layout, and clears it on unbind.
 */
package com.caldavio.widgets.user.search;

import android.view.View;
import com.caldavio.views.UserListItemView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserSearchAdapter$ItemUser_ViewBinding implements Unbinder {
  private WidgetUserSearchAdapter.ItemUser target;

  public WidgetUserSearchAdapter$ItemUser_ViewBinding(final WidgetUserSearchAdapter.ItemUser target, View source) {
    this.target = target;

    // Found by id and cast to UserListItemView. A missing or mismatched view throws, naming the
    // field.
    target.user = Utils.findRequiredViewAsType(source, R.id.user_search_item_user, "field 'user'", UserListItemView.class);
  }

  @Override
  public void unbind() {
    WidgetUserSearchAdapter.ItemUser target = this.target;
    // Target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user = null;
  }
}
