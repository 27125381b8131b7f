package com.caldavio.widgets.servers;

/**
 * Value is ignored; each emission triggers access$1700 on the bound row.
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
