/*
 * Confirms the removal of one integration: a click hands the guild id, integration id, dialog and
 * context to the static deleteIntegration.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.view.View;

/**
 * Captures both ids, the dialog and the context; the context stays reachable for as long as this
 * listener does.
 */
final class IntegrationDisableConfirmClickListener implements View.OnClickListener {
  private final long guildId;
  private final long integrationId;
  private final android.support.v7.app.AlertDialog dialog;
  private final Context context;

  /**
   * Ids come guild first, then integration; swapped longs still compile.
   */
  private IntegrationDisableConfirmClickListener(long guildId, long integrationId, android.support.v7.app.AlertDialog dialog, Context context) {
    this.guildId = guildId;
    this.integrationId = integrationId;
    this.dialog = dialog;
    this.context = context;
  }

  /**
   * Takes its arguments in the same order as the constructor. It is the only way to build one and
   * returns the plain listener type.
   */
  public static View.OnClickListener create(long guildId, long integrationId, android.support.v7.app.AlertDialog dialog, Context context) {
    return new IntegrationDisableConfirmClickListener(guildId, integrationId, dialog, context);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is not used. Every click calls deleteIntegration again with the same four
    // values, so repeated taps repeat the call.
    WidgetServerSettingsIntegrationsListItem.deleteIntegration(guildId, integrationId, dialog, context);
  }
}
