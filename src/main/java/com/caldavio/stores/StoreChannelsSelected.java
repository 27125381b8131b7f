/*
 * Keeps the selected channel id in a preference and in a subject, and turns that id into a stream
 * of the channel itself. init must run first: it seeds the subject from the preference, and until
 * then getId() and selectedChannel emit nothing because the subject starts empty. select and
 * selectIds go through the guild selection store and, only inside its callback, record the id for
 * the guild, persist it and emit it. getId(guildId) reads that per-guild record back.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.mg_preference.MGPreference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The selected channel, kept by id so it survives a restart; selectedChannel resolves the id
 * against the channels store and gives null while no such channel is known. Selecting a channel
 * selects its guild too, and each guild's last selected channel is kept.
 */
public final class StoreChannelsSelected {
  private final MGPreference<Long> selectedIdPref = MGPreference.create("STORE_CHANNEL_SELECTED_V2", 0L);
  private final Subject<Long, Long> selectedIdSubject = new SerializedSubject<>(BehaviorSubject.create());
  private final Map<Long, Long> idsByGuild = new ConcurrentHashMap<>();
  public final Observable<ModelChannel> selectedChannel;
  final StoreStream stores;

  StoreChannelsSelected(StoreStream stores) {
    this.stores = stores;
    // Repeated ids are dropped before the lookup, and repeated channels after it, so an unchanged
    // selection does not re-emit; switchMap drops the lookup for an id once a newer id arrives.
    this.selectedChannel = selectedIdSubject.distinctUntilChanged().switchMap(new ChannelByIdLookup(this)).distinctUntilChanged();
  }

  /**
   * The selected channel's id; 0 when none is selected.
   */
  public Observable<Long> getId() {
    return selectedIdSubject.distinctUntilChanged();
  }

  void init() {
    selectedIdSubject.onNext(selectedIdPref.get());
  }

  public void select(ModelChannel channel) {
    // A null channel becomes guild 0 and channel 0, which clears the selection.
    selectIds(channel != null ? channel.getGuildId() : 0L, channel != null ? channel.getId() : 0L, channel != null ? channel.getType() : 0);
  }

  public void selectIds(long guildId, long channelId, int type) {
    stores.guildSelected.selectGuild(guildId, () -> {
      // These three steps run only after the guild has been selected, so the channel is recorded,
      // persisted and emitted after its guild.
      idsByGuild.put(guildId, channelId);
      selectedIdPref.set(channelId);
      selectedIdSubject.onNext(channelId);
    });
  }

  /**
   * The channel last selected in the guild while the guild still has it, else the guild's first
   * text channel; 0 when it has none.
   */
  public long getId(long guildId) {
    // With no record for the guild, channel 0 is looked up instead; the result is then checked
    // against the guild. For example, a recorded channel that has moved to another guild falls
    // through to the guild's first text channel.
    ModelChannel last = stores.channels.getChannel(idsByGuild.containsKey(guildId) ? idsByGuild.get(guildId) : 0L);
    ModelChannel channel = last != null && last.getGuildId() == guildId ? last : stores.channels.getFirstTextChannel(guildId);
    return channel != null ? channel.getId() : 0L;
  }
}
