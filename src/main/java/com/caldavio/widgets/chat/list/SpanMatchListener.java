/*
 * Match callback for the Spanner text library: for each matched string it builds a replacement
 * through WidgetChatListAdapterItemSystemMessage.createReplacement, using the character style
 * fixed when create built the listener.
 */
package com.caldavio.widgets.chat.list;

import android.text.style.CharacterStyle;

import com.renlalix.spanner.Spanner;

final class SpanMatchListener implements Spanner.OnMatchListener {
  private final CharacterStyle style;

  
  private SpanMatchListener(CharacterStyle style) {
    this.style = style;
  }

  
  public static Spanner.OnMatchListener create(CharacterStyle style) {
    return new SpanMatchListener(style);
  }

  @Override
  public final Spanner.Replacement call(String s) {
    
    return WidgetChatListAdapterItemSystemMessage.createReplacement(style, s);
  }
}
