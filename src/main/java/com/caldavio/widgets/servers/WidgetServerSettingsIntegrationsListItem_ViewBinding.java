/*
 * Looks up nine views of one integration row by id in its item view and assigns them to the
 * holder's fields, checking each view's class; unbind nulls the same nine fields. The lookups must
 * run after the row layout is inflated. Each binding object unbinds only once, since the cleared
 * target makes a second call throw.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsIntegrationsListItem by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsIntegrationsListItem_ViewBinding implements Unbinder {
  private WidgetServerSettingsIntegrationsListItem target;

  public WidgetServerSettingsIntegrationsListItem_ViewBinding(WidgetServerSettingsIntegrationsListItem target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_header_container, "field 'headerContainer'", android.view.View.class);
    target.headerDisabledOverlay = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_header_disabled_overlay, "field 'headerDisabledOverlay'", android.view.View.class);
    target.syncContainer = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_sync_container, "field 'syncContainer'", android.view.View.class);
    target.integrationName = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_name, "field 'integrationName'", android.widget.TextView.class);
    target.integrationIcon = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_icon, "field 'integrationIcon'", android.widget.ImageView.class);
    // The indicator is bound as a ProgressBar and, below, the switch as a Switch; changing either
    // view's class in the layout makes binding fail with an error naming the quoted field.
    target.syncingProgressIndicator = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_sync_indicator, "field 'syncingProgressIndicator'", android.widget.ProgressBar.class);
    // The field name and the id differ: settingsIcon is the view with the sync expire behaviour
    // icon id, so search by that id when editing the layout.
    target.settingsIcon = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_sync_expire_behaviour_icon, "field 'settingsIcon'", android.widget.ImageView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_owner_name, "field 'ownerName'", android.widget.TextView.class);
    target.integrationEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.server_settings_integration_enabled_switch, "field 'integrationEnabledSwitch'", android.widget.Switch.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsIntegrationsListItem target = this.target;
    // Nulling target before the fields means a repeated call throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.headerDisabledOverlay = null;
    target.syncContainer = null;
    target.integrationName = null;
    target.integrationIcon = null;
    target.syncingProgressIndicator = null;
    target.settingsIcon = null;
    target.ownerName = null;
    target.integrationEnabledSwitch = null;
  }
}
