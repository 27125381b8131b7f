/*
 * Maps a channel to an observable of chat voice view states. combineLatest emits nothing until all
 * six sources have emitted, then emits again on any change. The guild and voice-state lookups are
 * keyed by the channel's guild id and id.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;

import rx.Observable;
import rx.functions.Func1;

final class VoiceChannelDataLoader
  implements Func1
{
  private static final VoiceChannelDataLoader INSTANCE = new VoiceChannelDataLoader();
  
  // Combines channel, connection state, engine state, title, voice users and own voice state into one view state.
  @Override
  public final Object call(Object value)
  {
    ModelChannel channel = (ModelChannel)value;
    // The source order must match ChatVoiceStateBuilder's parameters, and switchMap drops the
    // previous user lookup each time the voice-states map changes.
    return Observable.combineLatest(Observable.just(channel), 
      StoreStream.getVoiceConnection().connectionStateSubject.distinctUntilChanged(), 
      VoiceEngineStore.getEngineStateObservable(), 
      StoreStream.getGuilds().get(channel.getGuildId()).map(new GuildChannelNameMapper(channel)).distinctUntilChanged(), 
      StoreStream.getVoiceStates().get(channel.getGuildId(), channel.getId()).switchMap(VoiceUsersCombiner.getInstance()).distinctUntilChanged(), 
      VoiceEngineStore.getSelfVoiceStateObservable(), 
      ChatVoiceStateBuilder.getInstance());
  }
  
  private VoiceChannelDataLoader() {}
  
  public static Func1 getInstance()
  {
    return INSTANCE;
  }
}
