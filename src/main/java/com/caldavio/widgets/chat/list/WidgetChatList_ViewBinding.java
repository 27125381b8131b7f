/*
 * Binds WidgetChatList's chatListRecycler with Butter Knife. The constructor looks up the required
 * RecyclerView in the source view and fails if it is missing or not a RecyclerView. unbind nulls
 * the field once and throws IllegalStateException on a second call.
 */
package com.caldavio.widgets.chat.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetChatList_ViewBinding implements Unbinder {
  private WidgetChatList target;

  public WidgetChatList_ViewBinding(WidgetChatList target, View source) {
    this.target = target;

    target.chatListRecycler = Utils.findRequiredViewAsType(source, R.id.chat_list_items, "field 'chatListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WidgetChatList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatListRecycler = null;
  }
}
