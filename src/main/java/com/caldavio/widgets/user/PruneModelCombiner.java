/*
 * A shared, stateless combining function for the prune dialog's four sources.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func4;

/**
 * Guild, the user's permissions in it, the user and the prune count make the dialog's Model.
 * Without the guild or the user there is nothing to prune, and null closes the dialog.
 */
final class PruneModelCombiner implements Func4<ModelGuild, Integer, ModelUser, Integer, WidgetPruneUsers.Model> {
  private static final PruneModelCombiner instance = new PruneModelCombiner();

  private PruneModelCombiner() {
  }

  public static PruneModelCombiner getInstance() {
    return instance;
  }

  @Override
  public WidgetPruneUsers.Model call(ModelGuild guild, Integer permissions, ModelUser me, Integer pruneCount) {
    if (guild == null || me == null) {
      return null;
    }
    // The guild owner can always kick; for anyone else the permission check also takes the user's
    // MFA setting and the guild's MFA level into account.
    boolean canKick = guild.isOwner(me.getId())
        || ModelPermissions.canAndIsElevated(2, permissions, me.isMfaEnabled(), guild.getMfaLevel());
    // The permissions value is used only for this check and is not kept; pruneCount is passed
    // through as given, null included.
    return new WidgetPruneUsers.Model(canKick, guild.getName(), guild.getId(), pruneCount);
  }
}
