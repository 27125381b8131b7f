/*
 * Wraps each emitted ModelInvite, together with the settings fixed at construction, in a new
 * ModelInvite.Result.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;

public final class InviteResultFactory implements rx.functions.Func1 {
  private final ModelInvite.Settings settings;

  public InviteResultFactory(ModelInvite.Settings settings) {
    this.settings = settings;
  }

  @Override
  public final Object call(Object obj) {
    ModelInvite modelInvite = (ModelInvite) obj;
    return new ModelInvite.Result(modelInvite, this.settings);
  }
}
