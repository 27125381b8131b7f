package com.caldavio.widgets.voice;

import java.util.Map;

import rx.b.h;

final class VoiceStateMerger
  implements h
{
  private static final VoiceStateMerger INSTANCE = new VoiceStateMerger();
  
  private VoiceStateMerger()
  {
  }
  
  @Override
  public final Object call(Object users, Object userStates)
  {
    // Only the user objects are passed; the map keys are dropped. User states go in whole, keyed
    // as loaded.
    return WidgetChatVoice.ChatVoiceState.ChatVoiceViewState.ParticipantMapper.create(((Map)users).values(), (Map)userStates);
  }
  
  public static h lambdaFactory$()
  {
    return INSTANCE;
  }
}
