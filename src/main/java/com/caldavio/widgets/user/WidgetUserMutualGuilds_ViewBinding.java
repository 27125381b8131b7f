/*
 * Binds the recycler view of the mutual servers layout into its fragment's field, and on unbind
 * clears both that field and this binder's own target.
 */
package com.caldavio.widgets.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserMutualGuilds_ViewBinding implements Unbinder {
  private WidgetUserMutualGuilds target;

  public WidgetUserMutualGuilds_ViewBinding(final WidgetUserMutualGuilds target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id or the view is not a RecyclerView; the quoted
    // text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetUserMutualGuilds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
