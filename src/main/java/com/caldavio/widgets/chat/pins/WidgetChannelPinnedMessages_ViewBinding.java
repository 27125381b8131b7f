/*
 * Binds WidgetChannelPinnedMessages' pinsRecycler with Butter Knife. The constructor looks up the
 * required RecyclerView in the source view and fails if it is missing or not a RecyclerView.
 * unbind nulls the field once and throws IllegalStateException on a second call.
 */
package com.caldavio.widgets.chat.pins;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetChannelPinnedMessages_ViewBinding implements Unbinder {
  private WidgetChannelPinnedMessages target;

  public WidgetChannelPinnedMessages_ViewBinding(WidgetChannelPinnedMessages target, View source) {
    this.target = target;

    target.pinsRecycler = Utils.findRequiredViewAsType(source, R.id.pins_recycler, "field 'pinsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetChannelPinnedMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinsRecycler = null;
  }
}
