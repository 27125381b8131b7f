/*
 * Fills the five view fields that WidgetSettingsLanguage reads in onCreateViewOrOnResume from its
 * inflated layout: the current-language row, its two name TextViews, and the sync row and toggle.
 * Unbind nulls them again.
 */
package com.caldavio.widgets.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetSettingsLanguage_ViewBinding implements Unbinder {
  private WidgetSettingsLanguage target;

  public WidgetSettingsLanguage_ViewBinding(WidgetSettingsLanguage target, View source) {
    this.target = target;

    // current, sync and syncToggle only receive click listeners or setEnabled, so they are looked
    // up as plain Views with no type check.
    target.current = Utils.findRequiredView(source, R.id.settings_language_current, "field 'current'");
    target.currentName = Utils.findRequiredViewAsType(source, R.id.settings_language_current_name, "field 'currentName'", TextView.class);
    target.currentNameLocalized = Utils.findRequiredViewAsType(source, R.id.settings_language_current_name_localized, "field 'currentNameLocalized'", TextView.class);
    target.sync = Utils.findRequiredView(source, R.id.settings_language_sync, "field 'sync'");
    target.syncToggle = Utils.findRequiredView(source, R.id.settings_language_sync_toggle, "field 'syncToggle'");
  }

  @Override
  public void unbind() {
    WidgetSettingsLanguage target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current = null;
    target.currentName = null;
    target.currentNameLocalized = null;
    target.sync = null;
    target.syncToggle = null;
  }
}
