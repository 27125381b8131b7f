package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Forwards every click to the picker's selectColor; the clicked view itself is never read.
 */
final class ColorPickerClickListener implements View.OnClickListener {
  private final WidgetServerSettingsEditRoleColorPicker picker;

  private ColorPickerClickListener(WidgetServerSettingsEditRoleColorPicker picker) {
    this.picker = picker;
  }

  public static View.OnClickListener create(WidgetServerSettingsEditRoleColorPicker picker) {
    return new ColorPickerClickListener(picker);
  }

  @Override
  public final void onClick(View view) {
    picker.selectColor();
  }
}
