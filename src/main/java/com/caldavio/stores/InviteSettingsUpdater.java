/*
 * Builds new settings that keep max age, max uses and the temporary flag but take the channel id
 * and code given at construction; the input object is only read.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelInvite;

public final class InviteSettingsUpdater implements rx.functions.Func1 {
  private final long channelId;
  private final String code;

  public InviteSettingsUpdater(long channelId, String code) {
    this.channelId = channelId;
    this.code = code;
  }

  @Override
  public final Object call(Object obj) {
    ModelInvite.Settings settings = (ModelInvite.Settings) obj;
    return new ModelInvite.Settings(settings.getMaxAge(), settings.getMaxUses(), settings.isTemporary(), this.channelId, this.code);
  }
}
