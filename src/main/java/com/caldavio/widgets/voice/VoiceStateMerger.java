/*
 * Merges a users map and a user-states map by passing the users' values, without their keys,
 * together with the whole states map to the participant mapper.
 */
package com.caldavio.widgets.voice;

import java.util.Map;

import rx.functions.Func2;

final class VoiceStateMerger
  implements Func2
{
  private static final VoiceStateMerger INSTANCE = new VoiceStateMerger();
  
  private VoiceStateMerger()
  {
  }
  
  @Override
  public final Object call(Object users, Object userStates)
  {
    return WidgetChatVoice.ChatVoiceState.ChatVoiceViewState.ParticipantMapper.create(((Map)users).values(), (Map)userStates);
  }
  
  public static Func2 getInstance()
  {
    return INSTANCE;
  }
}
