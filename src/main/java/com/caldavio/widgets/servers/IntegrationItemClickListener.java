/*
 * Click listener for one integration row: it captures the row and the integration shown in it, and
 * on any click asks the row to open that integration, ignoring the clicked view.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class IntegrationItemClickListener implements View.OnClickListener {
  private final WidgetServerSettingsIntegrationsListItem item;
  private final WidgetServerSettingsIntegrations.Model.IntegrationItem integration;

  private IntegrationItemClickListener(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem integration) {
    this.item = item;
    this.integration = integration;
  }

  /**
   * Factory in place of the private constructor; both references are final, so a new listener is
   * needed whenever a row shows a different integration.
   */
  public static View.OnClickListener create(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem integration) {
    return new IntegrationItemClickListener(item, integration);
  }

  @Override
  public final void onClick(View view) {
    item.openIntegration(integration);
  }
}
