/*
 * Binds WidgetDebugging's recycler field with Butter Knife. The constructor looks up the required
 * RecyclerView in the source view and fails if it is missing or not a RecyclerView. unbind nulls
 * the field once and throws on a second call.
 */
package com.caldavio.widgets.debugging;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetDebugging_ViewBinding implements Unbinder {
  private WidgetDebugging target;

  public WidgetDebugging_ViewBinding(WidgetDebugging target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetDebugging target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
