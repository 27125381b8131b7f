/*
 * Pairs a nullable id with an int to make a channel voice key, or returns null when the id is
 * null.
 */
package com.caldavio.widgets.voice;

import rx.functions.Func2;

final class ChatVoiceEntryFactory implements Func2
{
  private static final ChatVoiceEntryFactory INSTANCE = new ChatVoiceEntryFactory();
  
  @Override
  public final Object call(Object first, Object second)
  {
    Long id = (Long)first;
    // The int is unboxed before the id check, so a null second argument throws even when the id is
    // null.
    int value = ((Integer)second).intValue();
    return id != null ? new WidgetChatVoice.ChatVoiceState.ChannelVoiceKey(id.longValue(), value) : null;
  }
  
  private ChatVoiceEntryFactory() {}
  
  public static Func2 getInstance()
  {
    return INSTANCE;
  }
}
