/*
 * Casts the six latest combined values (channel, connection state, engine state, title string,
 * user list and self voice state) and wraps them in one chat voice view state.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.voice.VoiceEngineDiscord;

import java.util.List;

import rx.functions.Func6;

final class ChatVoiceStateBuilder
  implements Func6
{
  private static final ChatVoiceStateBuilder INSTANCE = new ChatVoiceStateBuilder();
  
  private ChatVoiceStateBuilder() {}
  
  public static Func6 getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public final Object call(Object channel, Object connectionState, Object engineState, Object title, Object users, Object selfVoiceState)
  {
    // The argument order must match the source order given to combineLatest, or the casts fail
    // with ClassCastException.
    return new WidgetChatVoice.ChatVoiceState.ChatVoiceViewState((ModelChannel)channel, 
      (ModelVoice.ConnectionState)connectionState, 
      (ModelVoice.EngineState)engineState, 
      (String)title, (List)users, 
      (VoiceEngineDiscord.SelfVoiceState)selfVoiceState);
  }
}
