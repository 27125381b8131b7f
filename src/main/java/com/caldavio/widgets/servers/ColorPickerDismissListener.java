/*
 * Click listener bound to one color picker; any click on the view it is attached to calls that
 * picker's dismiss, and the clicked view itself is never read.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class ColorPickerDismissListener implements View.OnClickListener {
  private final WidgetServerSettingsEditRoleColorPicker picker;

  private ColorPickerDismissListener(WidgetServerSettingsEditRoleColorPicker picker) {
    this.picker = picker;
  }

  public static View.OnClickListener create(WidgetServerSettingsEditRoleColorPicker picker) {
    return new ColorPickerDismissListener(picker);
  }

  @Override
  public final void onClick(View view) {
    picker.dismiss();
  }
}
