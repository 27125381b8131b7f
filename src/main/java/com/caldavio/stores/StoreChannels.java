/*
 * Keeps every channel in one mutable map that only synchronized methods touch. Each change calls
 * publish(), which pushes a full copy into a behavior subject. Every get variant derives a view
 * from get() and applies distinctUntilChanged, so it emits only when its own view changes by
 * equals. getChannel and getFirstTextChannel read the map directly under the lock.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.utilities.app.AppTransformers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Every channel by id: the channels of each guild and the private (DM and group) ones.
 */
public final class StoreChannels {
  private final Map<Long, ModelChannel> channels = new HashMap<>();
  /**
   * Seeded with an empty map, so subscribers get a value at once.
   */
  private final Subject<Map<Long, ModelChannel>, Map<Long, ModelChannel>> channelsSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));

  public Observable<Map<Long, ModelChannel>> get() {
    return channelsSubject.compose(AppTransformers.computation());
  }

  public Observable<ModelChannel> get(long channelId) {
    // Emits null while the channel is unknown, and again after it is deleted.
    return get().map(channels -> channels.get(channelId)).distinctUntilChanged();
  }

  public Observable<Map<Long, ModelChannel>> get(Collection<Long> channelIds) {
    return get().map(channels -> StoreStream.pick(channels, channelIds)).distinctUntilChanged();
  }

  /**
   * The channels of one guild; with a type, only those of that type.
   */
  public Observable<Map<Long, ModelChannel>> get(long guildId, Integer type) {
    return get().map(channels -> {
      Map<Long, ModelChannel> guildChannels = new HashMap<>();
      for (ModelChannel channel : channels.values()) {
        if (channel.getGuildId() == guildId && (type == null || channel.getType() == type)) {
          guildChannels.put(channel.getId(), channel);
        }
      }
      return guildChannels;
    }).distinctUntilChanged();
  }

  public Observable<Map<Long, ModelChannel>> getPrivateChannels() {
    return get().map(channels -> {
      Map<Long, ModelChannel> privateChannels = new HashMap<>();
      for (ModelChannel channel : channels.values()) {
        if (channel.isPrivate()) {
          privateChannels.put(channel.getId(), channel);
        }
      }
      return privateChannels;
    }).distinctUntilChanged();
  }

  /**
   * Guild id to the ids of its channels.
   */
  public Observable<Map<Long, List<Long>>> getGuildChannelIds() {
    return get().map(channels -> {
      Map<Long, List<Long>> ids = new HashMap<>();
      for (ModelChannel channel : channels.values()) {
        if (!channel.isPrivate()) {
          // Private channels are skipped. Each list follows HashMap iteration, so its order is not
          // defined.
          if (!ids.containsKey(channel.getGuildId())) {
            ids.put(channel.getGuildId(), new ArrayList<>());
          }
          ids.get(channel.getGuildId()).add(channel.getId());
        }
      }
      return ids;
    }).distinctUntilChanged();
  }

  public Observable<Map<Long, String>> getNames() {
    return get().map(channels -> {
      Map<Long, String> names = new HashMap<>();
      for (ModelChannel channel : channels.values()) {
        // A channel without a name is still listed, with a null value.
        names.put(channel.getId(), channel.getName());
      }
      return names;
    }).distinctUntilChanged();
  }

  /**
   * Null for an unknown channel.
   */
  public Observable<Integer> observeChannelType(long channelId) {
    return get(channelId).map(channel -> channel != null ? channel.getType() : null).distinctUntilChanged();
  }

  public synchronized ModelChannel getChannel(long channelId) {
    return channels.get(channelId);
  }

  /**
   * The guild's first text channel in the channel list's order; null when it has none.
   */
  public synchronized ModelChannel getFirstTextChannel(long guildId) {
    ModelChannel first = null;
    for (ModelChannel channel : channels.values()) {
      // Keeps the smallest channel under getSortByNameAndType: if a channel compares below the
      // current one, it takes its place.
      if (channel.getGuildId() == guildId && channel.isGuildTextChannel() && (first == null || ModelChannel.getSortByNameAndType().compare(channel, first) < 0)) {
        first = channel;
      }
    }
    return first;
  }

  synchronized void handleChannels(Collection<ModelChannel> updated) {
    // Replaces channels by id and leaves the rest alone. Even an empty batch publishes once.
    for (ModelChannel channel : updated) {
      channels.put(channel.getId(), channel);
    }
    publish();
  }

  synchronized void handleChannelDelete(long channelId) {
    channels.remove(channelId);
    publish();
  }

  /**
   * A guild's channels come without their guild id, so each is copied with it.
   */
  synchronized void handleGuildAdd(ModelGuild guild) {
    // A guild without a channel list causes no publish.
    if (guild.getChannels() != null) {
      for (ModelChannel channel : guild.getChannels()) {
        // The copy carries the guild id; the stored channel is this copy, not the one from the
        // guild.
        channels.put(channel.getId(), new ModelChannel(channel, guild.getId()));
      }
      publish();
    }
  }

  synchronized void handleGuildRemove(long guildId) {
    // Removing through the iterator avoids a ConcurrentModificationException while walking the
    // map.
    Iterator<ModelChannel> iterator = channels.values().iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getGuildId() == guildId) {
        iterator.remove();
      }
    }
    publish();
  }

  synchronized void clear() {
    channels.clear();
    publish();
  }

  private void publish() {
    // Subscribers get their own copy, so later changes to the store's map never alter a value
    // already emitted.
    channelsSubject.onNext(new HashMap<>(channels));
  }
}
