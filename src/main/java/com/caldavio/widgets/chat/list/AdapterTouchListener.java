/*
 * Touch listener that forwards each touch event, together with the adapter's event handler
 * captured in create, to ChatListAdapter.access$1700 and returns that boolean as the flag telling
 * Android whether the event was consumed.
 */
package com.caldavio.widgets.chat.list;

import android.view.MotionEvent;
import android.view.View;

final class AdapterTouchListener implements View.OnTouchListener {
  private final ChatListAdapter.ChatListEventHandler handler;

  
  private AdapterTouchListener(ChatListAdapter.ChatListEventHandler handler) {
    this.handler = handler;
  }

  
  public static View.OnTouchListener create(ChatListAdapter.ChatListEventHandler handler) {
    return new AdapterTouchListener(handler);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    
    return ChatListAdapter.access$1700(handler, motionEvent);
  }
}
