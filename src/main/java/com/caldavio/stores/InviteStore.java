/*
 * Caches a guild's invites keyed by code. fetchInvites resets the cache to null and emits that,
 * then starts a REST load whose InvitesLoadAction refills the map under the same lock.
 * removeInvite drops a code and emits again, so each change reaches subscribers as a fresh copy.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class InviteStore {
  Map<String, ModelInvite> invitesByCode = null;
  final Object lock = new Object[0];
  private final rx.subjects.Subject<Map<String, ModelInvite>, Map<String, ModelInvite>> invitesSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());

  public final Observable<Map<String, ModelInvite>> fetchInvites(long guildId) {
    synchronized (this.lock) {
      // The null emitted here is what new subscribers see until the load completes.
      this.invitesByCode = null;
      notifyInvites();
      RestAPI.getApi().getGuildInvites(guildId).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.subscribe(new InvitesLoadAction(this), getClass()));
      return this.invitesSubject.distinctUntilChanged();
    }
  }

  public final void removeInvite(String inviteCode) {
    synchronized (this.lock) {
      // Emits nothing when no invites are loaded or the code is unknown.
      if (this.invitesByCode != null && this.invitesByCode.containsKey(inviteCode)) {
        this.invitesByCode.remove(inviteCode);
        notifyInvites();
      }
    }
  }

  final void notifyInvites() {
    // Emits a copy, or null while nothing is loaded.
    this.invitesSubject.onNext(this.invitesByCode != null ? new HashMap(this.invitesByCode) : null);
  }
}
