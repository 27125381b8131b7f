/*
 * Holds the selected guild id, persisted in a preference and mirrored in a replaying subject that
 * starts from the stored value, 0 by default. selectGuild writes the preference and the subject
 * together under the lock. handleGuildPayload resets the selection to 0 when the stored id is not
 * among the payload's guilds. get follows the selected id to that guild's current object.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPayload;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreference;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class SelectedGuildStore {
  final Object lock = new Object[0];
  final MGPreference<Long> selectedGuildPref = MGPreference.create("STORE_GUILD_SELECTED_V4", Long.valueOf(0L));
  final Subject<Long, Long> selectedGuildSubject = new SerializedSubject<>(BehaviorSubject.create(selectedGuildPref.get()));
  final StoreStream stores;

  public SelectedGuildStore(StoreStream stores) {
    this.stores = stores;
  }

  public final Observable<ModelGuild> get() {
    // switchMap drops the previous guild's stream when the selection changes; switching from 5 to
    // 9 stops updates for guild 5.
    return observeSelectedGuildId().switchMap(new SelectedGuildFunc(this)).distinctUntilChanged();
  }

  public final Observable<Long> observeSelectedGuildId() {
    return this.selectedGuildSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }

  /**
   * Picks the guild and opens its channel: the one last open there, else its first text channel.
   */
  public final void set(long guildId) {
    // selectIds selects the guild under the same lock again; synchronized is reentrant, so this
    // cannot deadlock.
    synchronized (this.lock) {
      this.stores.channelsSelected.selectIds(guildId, this.stores.channelsSelected.getId(guildId), 0);
    }
  }

  public final void selectGuild(long guildId, Action0 callback) {
    synchronized (this.lock) {
      // The preference is written before the subject emits, so anything reacting to the emission
      // reads the same id from the preference; the callback runs last, still inside the lock.
      this.selectedGuildPref.set(guildId);
      this.selectedGuildSubject.onNext(guildId);
      if (callback != null) {
        callback.call();
      }
    }
  }

  final void handleGuildPayload(ModelPayload payload) {
    synchronized (this.lock) {
      // Returns early, leaving the selection alone, if any payload guild has the stored id;
      // otherwise the selection falls back to 0. For example, a stored 42 with payload guilds 7
      // and 9 becomes 0.
      long longValue = this.selectedGuildPref.get().longValue();
      for (ModelGuild guild : payload.getGuilds()) {
        if (guild.getId() == longValue) {
          return;
        }
      }
      this.selectedGuildPref.set(0L);
      this.selectedGuildSubject.onNext(0L);
    }
  }
}
