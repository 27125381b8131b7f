/*
 * Connects the channel row holder's name text to its item layout, and clears it on unbind.
 */
package com.caldavio.widgets.user.search;

import android.view.View;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserSearchAdapter$ItemHeader_ViewBinding implements Unbinder {
  private WidgetUserSearchAdapter.ItemHeader target;

  public WidgetUserSearchAdapter$ItemHeader_ViewBinding(final WidgetUserSearchAdapter.ItemHeader target, View source) {
    this.target = target;

    // Found by id and cast to TextView. A missing view throws, naming the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_search_item_channel_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetUserSearchAdapter.ItemHeader target = this.target;
    // Target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
