/*
 * Looks up the RecyclerView with id recycler in WidgetFriendsList's layout and assigns it to the
 * fragment's field, then on unbind drops both that field and its own reference to the fragment,
 * throwing if unbind runs twice.
 */
package com.caldavio.widgets.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetFriendsList_ViewBinding implements Unbinder {
  private WidgetFriendsList target;

  public WidgetFriendsList_ViewBinding(final WidgetFriendsList target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetFriendsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
