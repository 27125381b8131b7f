/*
 * Shared stateless check that yields the moderation screen model only when the user is the guild
 * owner or passes the elevated permission test, and null otherwise.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

final class ModerationPermissionCheck implements rx.functions.Func3<ModelGuild, ModelUser, Integer, Object> {
  private static final ModerationPermissionCheck instance = new ModerationPermissionCheck();

  private ModerationPermissionCheck() {
  }

  public static rx.functions.Func3<ModelGuild, ModelUser, Integer, Object> getInstance() {
    return instance;
  }

  /**
   * A null guild yields null without reading user; with a non-null guild, a null user throws
   * NullPointerException at getId.
   */
  @Override
  public final Object call(ModelGuild guild, ModelUser user, Integer permissions) {
    // Only the owner or holders of permission bit 32 (with the MFA requirement met) get a model.
    return guild != null && (guild.isOwner(user.getId())
        || ModelPermissions.canAndIsElevated(32, permissions, user.isMfaEnabled(), guild.getMfaLevel()))
        ? new WidgetServerSettingsModeration.Model(guild) : null;
  }
}
