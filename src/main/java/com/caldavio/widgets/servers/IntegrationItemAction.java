package com.caldavio.widgets.servers;

/**
 * Value is ignored; each emission shows the bound row as enabled.
 */
final class IntegrationItemAction implements rx.functions.Action1<Object> {
  private final WidgetServerSettingsIntegrationsListItem item;

  IntegrationItemAction(WidgetServerSettingsIntegrationsListItem item) {
    this.item = item;
  }

  @Override
  public final void call(Object ignored) {
    item.onIntegrationEnabled();
  }
}
