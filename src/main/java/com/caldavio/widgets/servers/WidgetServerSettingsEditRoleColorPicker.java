/*
 * Shows the role's color as editable #RRGGBB text in a dialog. selectColor parses that text, hands
 * the RGB value to the role screen as an unsaved edit and closes the dialog; text that does not
 * parse leaves the dialog open with an error.
 */
package com.caldavio.widgets.servers;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.discorb.R;

/**
 * Asks for a role's color as #RRGGBB; choosing it hands it to the role screen (unsaved) and closes.
 */
final class WidgetServerSettingsEditRoleColorPicker {
  private final WidgetServerSettingsEditRole screen;
  private final AlertDialog dialog;
  private final EditText input;

  WidgetServerSettingsEditRoleColorPicker(WidgetServerSettingsEditRole screen, int color) {
    this.screen = screen;
    View view = View.inflate(screen.getContext(), R.layout.widget_server_settings_edit_role_color_picker, null);
    input = (EditText) view.findViewById(R.id.server_settings_edit_role_color_picker_input);
    // Only the low 24 bits are shown, as six uppercase hex digits: 0x3498DB gives "#3498DB".
    input.setText(String.format("#%06X", color & 0xFFFFFF));
    dialog = new AlertDialog.Builder(screen.getContext()).setView(view).create();
    view.findViewById(R.id.server_settings_edit_role_color_picker_select).setOnClickListener(ColorPickerClickListener.create(this));
    view.findViewById(R.id.server_settings_edit_role_color_picker_cancel).setOnClickListener(ColorPickerDismissListener.create(this));
  }

  void show() {
    dialog.show();
  }

  void dismiss() {
    dialog.dismiss();
  }

  final void selectColor() {
    int color;
    try {
      color = Color.parseColor(input.getText().toString().trim());
    } catch (IllegalArgumentException e) {
      input.setError(screen.getString(R.string.role_color_invalid));
      return;
    }
    // The mask drops any alpha the user typed, so "#803498DB" arrives at the screen as 0x3498DB.
    screen.onColorPicked(color & 0xFFFFFF);
    dismiss();
  }
}
