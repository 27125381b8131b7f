package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPayload;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreference;

import rx.f_2;

public final class SelectedGuildStore {
  final Object lock = new Object[0];
  /**
   * The stored id defaults to 0 and is reset to 0 when the selected guild is missing from a
   * payload.
   */
  final MGPreference<Long> selectedGuildPref = MGPreference.create("STORE_GUILD_SELECTED_V4", Long.valueOf(0L));
  final rx.h.e_2<Long, Long> selectedGuildSubject = new rx.h.d_2<>(rx.h.a_2.zd());
  final StoreStream stores;

  public SelectedGuildStore(StoreStream stores2) {
    this.stores = stores2;
  }

  public final f_2<ModelGuild> get() {
    // Each selected id is resolved against the guilds store; the lookup gives null when no guild
    // has that id.
    return observeSelectedGuildId().g(new SelectedGuildFunc(this)).xK();
  }

  public final f_2<Long> observeSelectedGuildId() {
    return this.selectedGuildSubject.a(AppTransformers.computationDistinctUntilChanged());
  }

  public final void set(long guildId) {
    // selectGuild locks the same object again; synchronized is reentrant, so this cannot deadlock.
    synchronized (this.lock) {
      selectGuild(guildId, null);
    }
  }

  public final void selectGuild(long guildId, rx.b.a_2 callback) {
    synchronized (this.lock) {
      // Saved before emitting, so a subscriber reading the preference sees the new id.
      this.selectedGuildPref.set(guildId);
      this.selectedGuildSubject.onNext(guildId);
      if (callback != null) {
        // The callback runs after the emit and while the lock is still held.
        callback.call();
      }
    }
  }

  /**
   * Keeps the selection if the payload still contains that guild; otherwise saves and emits 0.
   */
  final void handleGuildPayload(ModelPayload payload) {
    synchronized (this.lock) {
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
