/*
 * Replaces InviteStore's invite map with the loaded list keyed by invite code and emits it. This
 * runs under the store's lock, so it cannot interleave with removeInvite or a new fetch.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;

import java.util.HashMap;
import java.util.List;

final class InvitesLoadAction implements rx.functions.Action1 {
  private final InviteStore store;

  InvitesLoadAction(InviteStore store) {
    this.store = store;
  }

  @Override
  public final void call(Object obj) {
    InviteStore inviteStore = this.store;
    List<ModelInvite> list = (List<ModelInvite>) obj;
    synchronized (inviteStore.lock) {
      // For a duplicate code, the last invite in the list wins.
      inviteStore.invitesByCode = new HashMap();
      for (ModelInvite modelInvite : list) {
        inviteStore.invitesByCode.put(modelInvite.getCode(), modelInvite);
      }
      inviteStore.notifyInvites();
    }
  }
}
