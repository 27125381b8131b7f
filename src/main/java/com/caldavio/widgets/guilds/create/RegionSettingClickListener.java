/*
 * Selects one region button in the create screen's region group when that button is clicked. Each
 * region button gets its own instance, which holds that button as the setting.
 */
package com.caldavio.widgets.guilds.create;

import android.view.View;

import com.caldavio.views.CheckedSetting;

final class RegionSettingClickListener implements View.OnClickListener {
  
  private final WidgetGuildCreate widget;
  private final CheckedSetting setting;
  
  private RegionSettingClickListener(WidgetGuildCreate widget, CheckedSetting setting) {
    this.widget = widget;
    this.setting = setting;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildCreate widget, CheckedSetting setting) {
    return new RegionSettingClickListener(widget, setting);
  }
  
  @Override public final void onClick(View v) {
    // regionGroup is assigned just before these listeners are attached.
    widget.regionGroup.select(setting);
  }
}
