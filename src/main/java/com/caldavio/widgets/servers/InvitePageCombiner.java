/*
 * Shared stateless combiner that merges a guild and its invite item list into the invites screen
 * model, keeping only the guild's id and name.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;

import java.util.List;

final class InvitePageCombiner implements rx.functions.Func2<ModelGuild, List<WidgetServerSettingsInstantInvites.Model.InviteItem>, WidgetServerSettingsInstantInvites.Model> {
  private static final InvitePageCombiner instance = new InvitePageCombiner();

  private InvitePageCombiner() {
  }

  public static rx.functions.Func2<ModelGuild, List<WidgetServerSettingsInstantInvites.Model.InviteItem>, WidgetServerSettingsInstantInvites.Model> getInstance() {
    return instance;
  }

  @Override
  public final WidgetServerSettingsInstantInvites.Model call(ModelGuild guild, List<WidgetServerSettingsInstantInvites.Model.InviteItem> invites) {
    // With no guild there is no model; a null invite list is still passed into the model as it is.
    if (guild == null) {
      return null;
    }
    return new WidgetServerSettingsInstantInvites.Model(guild.getId(), guild.getName(), invites);
  }
}
