/*
 * Binds the appearance screen's sync row and its toggle, and two theme rows each with a radio
 * view, onto the WidgetSettingsAppearance fragment from its layout, and nulls them again on
 * unbind. The lookups run in order, so a layout missing one id throws part-way, after the earlier
 * fields have already been set.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.discorb.R;

public class WidgetSettingsAppearance_ViewBinding implements Unbinder {
  private WidgetSettingsAppearance target;

  public WidgetSettingsAppearance_ViewBinding(final WidgetSettingsAppearance target, View source) {
    this.target = target;

    // Passing View.class means the cast can never fail, so only a missing id makes these lookups
    // throw.
    target.sync = Utils.findRequiredViewAsType(source, R.id.settings_appearance_sync, "field 'sync'", View.class);
    target.syncToggle = Utils.findRequiredViewAsType(source, R.id.settings_appearance_sync_toggle, "field 'syncToggle'", View.class);
    target.theme1 = Utils.findRequiredViewAsType(source, R.id.settings_appearance_theme_1, "field 'theme1'", View.class);
    target.theme1Radio = Utils.findRequiredViewAsType(source, R.id.settings_appearance_theme_1_radio, "field 'theme1Radio'", View.class);
    target.theme2 = Utils.findRequiredViewAsType(source, R.id.settings_appearance_theme_2, "field 'theme2'", View.class);
    target.theme2Radio = Utils.findRequiredViewAsType(source, R.id.settings_appearance, "field 'theme2Radio'", View.class);
  }

  @Override
  public void unbind() {
    WidgetSettingsAppearance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind throw instead of clearing them
    // again.
    this.target = null;

    target.sync = null;
    target.syncToggle = null;
    target.theme1 = null;
    target.theme1Radio = null;
    target.theme2 = null;
    target.theme2Radio = null;
  }
}
