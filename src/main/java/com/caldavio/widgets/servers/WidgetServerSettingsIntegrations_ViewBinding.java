/*
 * Finds the integrations screen's RecyclerView and ViewFlipper by id in its root view and stores
 * them in the screen's fields. unbind clears both, and calling it twice throws.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettingsIntegrations by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettingsIntegrations_ViewBinding implements Unbinder {
  private WidgetServerSettingsIntegrations target;

  public WidgetServerSettingsIntegrations_ViewBinding(WidgetServerSettingsIntegrations target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.server_settings_integrations_recycler, "field 'recycler'", android.support.v7.widget.RecyclerView.class);
    // The view with this id must be a ViewFlipper, or the lookup fails with an error naming
    // viewFlipper.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.server_settings_integrations_view_flipper, "field 'viewFlipper'", android.widget.ViewFlipper.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettingsIntegrations target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.viewFlipper = null;
  }
}
