package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The enabled flag is fixed when built, so the listener must be recreated whenever the
 * integration's state changes; the clicked view is passed on.
 */
final class IntegrationItemToggleClickListener implements View.OnClickListener {
  private final WidgetServerSettingsIntegrationsListItem item;
  private final WidgetServerSettingsIntegrations.Model2.IntegrationItem invite;
  private final boolean enabled;

  private IntegrationItemToggleClickListener(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model2.IntegrationItem invite, boolean enabled) {
    this.item = item;
    this.invite = invite;
    this.enabled = enabled;
  }

  public static View.OnClickListener create(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model2.IntegrationItem invite, boolean enabled) {
    return new IntegrationItemToggleClickListener(item, invite, enabled);
  }

  @Override
  public final void onClick(View view) {
    WidgetServerSettingsIntegrationsListItem.access$1600(item, invite, enabled, view);
  }
}
