/*
 * Combines the guild's integrations, its roles and the guild into the integrations screen's model,
 * as a stateless shared function.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildIntegration;
import com.caldavio.models.domain.ModelGuildRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func3;

/**
 * The integrations screen's model: one row per integration of the guild. Null until the
 * guild's integrations have loaded, or when the guild is gone.
 */
final class IntegrationsModelCombiner implements Func3<Map<Long, ModelGuildIntegration>, Map<Long, ModelGuildRole>, ModelGuild, WidgetServerSettingsIntegrations.Model> {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final IntegrationsModelCombiner INSTANCE = new IntegrationsModelCombiner();

  private IntegrationsModelCombiner() {
  }

  static IntegrationsModelCombiner getInstance() {
    return INSTANCE;
  }

  @Override
  public WidgetServerSettingsIntegrations.Model call(Map<Long, ModelGuildIntegration> integrations, Map<Long, ModelGuildRole> roles, ModelGuild guild) {
    if (integrations == null || guild == null) {
      return null;
    }
    List<WidgetServerSettingsIntegrations.Model.IntegrationItem> items = new ArrayList<>();
    // Row order follows the map's values order, with no sorting. An empty map gives a model with
    // no rows, not null.
    for (ModelGuildIntegration integration : integrations.values()) {
      items.add(new WidgetServerSettingsIntegrations.Model.IntegrationItem(integration, guild.getId()));
    }
    // Each row also carries the guild id, taken from the same guild that supplies the model's id
    // and name.
    return new WidgetServerSettingsIntegrations.Model(guild.getId(), guild.getName(), items);
  }
}
