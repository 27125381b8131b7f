package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Binds the row and one integration item; a rebound row needs a new listener, or clicks act on the
 * earlier item.
 */
final class IntegrationItemClickListener implements View.OnClickListener {
  private final WidgetServerSettingsIntegrationsListItem item;
  private final WidgetServerSettingsIntegrations.Model.IntegrationItem invite;

  private IntegrationItemClickListener(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem invite) {
    this.item = item;
    this.invite = invite;
  }

  public static View.OnClickListener create(WidgetServerSettingsIntegrationsListItem item, WidgetServerSettingsIntegrations.Model.IntegrationItem invite) {
    return new IntegrationItemClickListener(item, invite);
  }

  @Override
  public final void onClick(View view) {
    item.openIntegration(invite);
  }
}
