/*
 * Tracks voice states in a map of maps that is changed only inside synchronized methods and
 * published as a deep copy after each change. Readers narrow the latest snapshot to one guild or
 * one channel. distinctUntilChanged drops a snapshot when its narrowed map equals the previous
 * one.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.app.AppTransformers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Who is in which voice channel: guild id (0 for private calls) to (user id to voice state).
 */
public final class StoreVoiceStates {
  final Map<Long, Map<Long, ModelVoice.State>> voiceStatesByGuild = new HashMap<>();
  private final Subject<Map<Long, Map<Long, ModelVoice.State>>, Map<Long, Map<Long, ModelVoice.State>>> voiceStatesSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));

  /**
   * The states of the users in the guild's voice channels, by user id.
   */
  public Observable<Map<Long, ModelVoice.State>> get(long guildId) {
    // A guild with no entry yields an empty map instead of null.
    return voiceStatesSubject.compose(AppTransformers.computation())
        .map(byGuild -> byGuild.containsKey(guildId) ? byGuild.get(guildId) : new HashMap<Long, ModelVoice.State>())
        .distinctUntilChanged();
  }

  /**
   * The states of the users in one channel, by user id.
   */
  public Observable<Map<Long, ModelVoice.State>> get(long guildId, long channelId) {
    return voiceStatesSubject.compose(AppTransformers.computation()).map(byGuild -> {
      Map<Long, ModelVoice.State> inChannel = new HashMap<>();
      if (byGuild.containsKey(guildId)) {
        for (ModelVoice.State state : byGuild.get(guildId).values()) {
          // Example: guild 5 holds user 9 in channel 3 and user 10 in channel 4; asking for
          // channel 3 gives a map with only user 9's state.
          if (state.getChannelId() == channelId) {
            inChannel.put(state.getUserId(), state);
          }
        }
      }
      return inChannel;
    }).distinctUntilChanged();
  }

  /**
   * Forgets every state, for a new connection's to replace them.
   */
  synchronized void clear() {
    voiceStatesByGuild.clear();
    voiceStatesSubject.onNext(new HashMap<>());
  }

  /**
   * A state without a channel means the user left voice.
   */
  synchronized void handleVoiceStateUpdate(long guildId, ModelVoice.State state) {
    // The guild entry is created even when the update is a removal, so a guild that everyone has
    // left stays as an empty map until clear runs.
    if (!voiceStatesByGuild.containsKey(guildId)) {
      voiceStatesByGuild.put(guildId, new HashMap<>());
    }
    if (state.getChannelId() == 0) {
      voiceStatesByGuild.get(guildId).remove(state.getUserId());
    } else {
      voiceStatesByGuild.get(guildId).put(state.getUserId(), state);
    }
    // The inner maps are copied too, so an emitted snapshot never changes when later updates
    // modify the held maps.
    Map<Long, Map<Long, ModelVoice.State>> copy = new HashMap<>();
    for (Map.Entry<Long, Map<Long, ModelVoice.State>> entry : voiceStatesByGuild.entrySet()) {
      copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
    }
    voiceStatesSubject.onNext(copy);
  }
}
