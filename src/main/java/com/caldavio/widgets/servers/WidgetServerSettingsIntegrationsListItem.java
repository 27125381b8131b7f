/*
 * Binds one integration row and handles its header and toggle actions. onConfigure fills the name,
 * owner, icon and overlay, and wires click listeners through factory classes. While the
 * integration is syncing, it leaves both the header and the toggle container without listeners. A
 * header click forwards the integration id to the adapter's itemClickAction. A toggle click either
 * shows a confirmation dialog, whose confirm button leads to deleteIntegration, or sends an enable
 * request whose result goes to an IntegrationItemAction built from this holder. setSyncing swaps
 * the settings icon for a spinner and, while syncing, locks the header.
 */
package com.caldavio.widgets.servers;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

public class WidgetServerSettingsIntegrationsListItem extends MGRecyclerViewHolder<WidgetServerSettingsIntegrations.Adapter, WidgetServerSettingsIntegrations.Model.IntegrationItem> {

  @BindView(R.id.server_settings_integration_header_container) View headerContainer;
  @BindView(R.id.server_settings_integration_header_disabled_overlay) View headerDisabledOverlay;
  @BindView(R.id.server_settings_integration_sync_container) View syncContainer;
  @BindView(R.id.server_settings_integration_name) TextView integrationName;
  @BindView(R.id.server_settings_integration_icon) ImageView integrationIcon;
  @BindView(R.id.server_settings_integration_sync_indicator) ProgressBar syncingProgressIndicator;
  @BindView(R.id.server_settings_integration_sync_expire_behaviour_icon) ImageView settingsIcon;
  @BindView(R.id.server_settings_integration_owner_name) TextView ownerName;
  @BindView(R.id.server_settings_integration_enabled_switch) Switch integrationEnabledSwitch;

  public WidgetServerSettingsIntegrationsListItem(WidgetServerSettingsIntegrations.Adapter adapter) {
    super(R.layout.widget_server_settings_integration_list_item, adapter);
  }

  @Override
  protected void onConfigure(int position, WidgetServerSettingsIntegrations.Model.IntegrationItem data) {
    super.onConfigure(position, data);

    // Any type other than "twitch" gets the YouTube icon here and the YouTube dialog text in
    // toggleIntegration.
    boolean isTwitch = data.integration.getType().equals("twitch");
    boolean isSyncing = data.integration.isSyncing();

    if (headerContainer != null) {
      // While syncing, the header gets no listener, so tapping it cannot open the integration.
      headerContainer.setOnClickListener(isSyncing ? null : IntegrationItemClickListener.create(this, data));
    }

    if (integrationName != null) {
      integrationName.setText(data.integration.getDisplayName());
    }

    if (ownerName != null) {
      ownerName.setText(data.integration.getUser().getUsername());
    }

    if (integrationIcon != null) {
      integrationIcon.setImageResource(isTwitch ? R.drawable.asset_account_sync_twitch : R.drawable.asset_account_sync_youtube);
    }

    if (headerDisabledOverlay != null) {
      // The overlay is hidden only when the integration is both not syncing and enabled; for
      // example, an enabled integration that is syncing still shows it.
      headerDisabledOverlay.setVisibility(!isSyncing && data.integration.isEnabled() ? View.GONE : View.VISIBLE);
    }

    // With false, this changes only the icon and spinner, so the header listener and overlay keep
    // the values set above.
    setSyncing(isSyncing);


    // Both views must be bound; the switch mirrors the enabled flag and is greyed out while
    // syncing.
    if (syncContainer != null && integrationEnabledSwitch != null) {
      integrationEnabledSwitch.setChecked(data.integration.isEnabled());
      integrationEnabledSwitch.setEnabled(!isSyncing);

      if (!isSyncing) {
        // isTwitch is passed on so the confirmation dialog can pick the matching body text.
        syncContainer.setOnClickListener(IntegrationItemToggleClickListener.create(this, data, isTwitch));
      } else {
        syncContainer.setOnClickListener(null);
      }
    }
  }

  /**
   * Nothing happens if the fragment has not yet set itemClickAction.
   */
  final void openIntegration(WidgetServerSettingsIntegrations.Model.IntegrationItem data) {
    WidgetServerSettingsIntegrations.Adapter integrationsAdapter = adapter;
    long integrationId = data.integration.getId();
    if (integrationsAdapter.itemClickAction != null) {
      integrationsAdapter.itemClickAction.call(integrationId);
    }
  }

  // A checked switch means the integration is enabled: disabling asks for confirmation, enabling goes straight to the API.
  final void toggleIntegration(WidgetServerSettingsIntegrations.Model.IntegrationItem data, boolean isTwitch, View view) {
    // The branch reads the switch's current checked state, set by onConfigure or
    // onIntegrationEnabled, rather than the model.
    if (integrationEnabledSwitch.isChecked()) {
      long guildId = data.guildId;
      long integrationId = data.integration.getId();
      Context context = view.getContext();
      View dialogView = View.inflate(context, R.layout.widget_server_settings_confirm_disable_integration, null);
      View confirm = ButterKnife.findById(dialogView, R.id.server_settings_confirm_disable_integration_confirm);
      View cancel = ButterKnife.findById(dialogView, R.id.server_settings_confirm_disable_integration_cancel);
      TextView body = ButterKnife.findById(dialogView, R.id.server_settings_confirm_disable_integration_body);
      // The dialog is built before the buttons are wired because both the cancel and confirm
      // listeners receive it.
      AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
      if (cancel != null) {
        cancel.setOnClickListener(IntegrationDialogClickListener.create(dialog));
      }
      if (confirm != null) {
        confirm.setOnClickListener(IntegrationDisableConfirmClickListener.create(guildId, integrationId, dialog, context));
      }
      if (body != null) {
        body.setText(isTwitch ? R.string.disable_integration_twitch_body : R.string.disable_integration_youtube_body);
      }
      dialog.show();
    } else {
      // The integration id is sent as a string together with its type.
      RestAPIParams.EnableIntegration enableIntegration = new RestAPIParams.EnableIntegration(data.integration.getType(),
          Long.toString(data.integration.getId()));
      // The request runs on the REST scheduler, and results are delivered on the UI thread with
      // the view's context.
      RestAPI.getApi().enableIntegration(data.guildId, enableIntegration)
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(new IntegrationItemAction(this), view.getContext()));
    }
  }

  /**
   * Puts the row into the checked, locked, syncing state at once, without waiting for a new Model
   * to arrive.
   */
  final void onIntegrationEnabled() {
    integrationEnabledSwitch.setChecked(true);
    integrationEnabledSwitch.setEnabled(false);
    setSyncing(true);
  }

  /**
   * Static because it needs only the two ids, the dialog that is passed to the result handler, and
   * a context.
   */
  static void deleteIntegration(long guildId, long integrationId, AlertDialog dialog, Context context) {
    RestAPI.getApi().deleteGuildIntegration(guildId, integrationId)
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui())
        .compose(AppTransformers.subscribeWithRestClient(new IntegrationDialogAction(dialog), context));
  }

  void setSyncing(boolean isSyncing) {
    if (settingsIcon != null && syncingProgressIndicator != null) {
      settingsIcon.setVisibility(isSyncing ? View.INVISIBLE : View.VISIBLE);
      syncingProgressIndicator.setVisibility(isSyncing ? View.VISIBLE : View.GONE);
    }

    // Only the syncing case touches the header and overlay; false leaves them as onConfigure set
    // them.
    if (isSyncing) {
      headerContainer.setOnClickListener(null);
      headerDisabledOverlay.setVisibility(View.VISIBLE);
    }
  }

}
