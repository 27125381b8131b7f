package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The Twitch flag is fixed when built, so the listener must be recreated whenever the
 * integration's state changes; the clicked view is passed on.
 */
final class IntegrationItemToggleClickListener implements View.OnClickListener {
  private final WidgetServerSettingsIntegrationsListItem item;
  private final WidgetServerSettingsIntegrations.Model.IntegrationItem integration;
  private final boolean isTwitch;

  private IntegrationItemToggleClickListener(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem integration, boolean isTwitch) {
    this.item = item;
    this.integration = integration;
    this.isTwitch = isTwitch;
  }

  public static View.OnClickListener create(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem integration, boolean isTwitch) {
    return new IntegrationItemToggleClickListener(item, integration, isTwitch);
  }

  @Override
  public final void onClick(View view) {
    item.toggleIntegration(integration, isTwitch, view);
  }
}
