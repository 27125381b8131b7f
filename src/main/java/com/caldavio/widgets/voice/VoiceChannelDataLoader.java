package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;

import rx.b.g;
import rx.f_2;

final class VoiceChannelDataLoader
  implements g
{
  private static final VoiceChannelDataLoader INSTANCE = new VoiceChannelDataLoader();
  
  // Combines channel, connection state, engine state, title, voice users and own voice state into one view state.
  @Override
  public final Object call(Object value)
  {
    // The channel must not be null because its guild id and id are read below.
    ModelChannel channel = (ModelChannel)value;
    // The source order must match ChatVoiceStateBuilder.call: channel, connection state, engine
    // state, title, users, own voice state. Swapping any two fails on a cast.
    return f_2.a(f_2.ak(channel), 
      StoreStream.getVoiceConnection().connectionState.xK(), 
      VoiceEngineStore.getEngineState(), 
      StoreStream.getGuilds().get(channel.getGuildId()).e(new GuildChannelNameMapper(channel)).xK(), 
      StoreStream.getVoiceStates().get(channel.getGuildId(), channel.getId()).g(VoiceUsersCombiner.lambdaFactory$()).xK(), 
      VoiceEngineStore.getSelfVoiceState(), 
      ChatVoiceStateBuilder.lambdaFactory$());
  }
  
  private VoiceChannelDataLoader() {}
  
  public static g lambdaFactory$()
  {
    return INSTANCE;
  }
}
