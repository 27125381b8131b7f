package com.caldavio.stores;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the guild ids that have been selected since the connection became ready.
 */
public final class GuildIdStore {
  boolean connectionReady;
  final List<Long> guildIds = new ArrayList();
  /**
   * Declared after guildIds: field initializers run in order, so the list is non-null here. The
   * initial value is a copy, so later additions do not change it.
   */
  final rx.subjects.Subject<List<Long>, List<Long>> guildIdsSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create(new ArrayList(this.guildIds)));
  long selectedGuildId;
  final StoreStream stores;

  public GuildIdStore(StoreStream stores) {
    this.stores = stores;
  }

  /**
   * The selected id is always recorded. An id is added only when it is positive, the connection is
   * ready, and it is not already present.
   */
  final void onGuildSelected(long guildId) {
    this.selectedGuildId = guildId;
    if (guildId > 0 && this.connectionReady && !this.guildIds.contains(Long.valueOf(guildId))) {
      this.guildIds.add(Long.valueOf(guildId));
      // Copies are sent, so later additions do not change lists already emitted or dispatched.
      this.guildIdsSubject.onNext(new ArrayList(this.guildIds));
      this.stores.dispatcher.dispatch(new Dispatcher.GuildIdsUpdate(new ArrayList(this.guildIds)));
    }
  }
}
