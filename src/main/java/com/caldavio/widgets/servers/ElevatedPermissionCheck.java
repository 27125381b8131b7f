package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

/**
 * Stateless shared check; its result is a Boolean.
 */
final class ElevatedPermissionCheck implements rx.functions.Func3<ModelUser, Integer, ModelGuild, Boolean> {
  private static final ElevatedPermissionCheck instance = new ElevatedPermissionCheck();

  private ElevatedPermissionCheck() {
  }

  public static rx.functions.Func3<ModelUser, Integer, ModelGuild, Boolean> getInstance() {
    return instance;
  }

  /**
   * Null permissions or guild give false before the user is read; otherwise user must be non-null.
   */
  @Override
  public final Boolean call(ModelUser user, Integer permissions, ModelGuild guild) {
    // Allowed for the guild owner, or for holders of permission bit 32 meeting the guild's MFA level.
    return permissions != null && guild != null && (guild.isOwner(user.getId())
        || ModelPermissions.canAndIsElevated(32, permissions, user.isMfaEnabled(), guild.getMfaLevel()));
  }
}
