/*
 * Stateless singleton dialog button handler that passes the dialog to
 * WidgetTextChannelSettings.dismissDialog. The which argument is ignored, so any button it is set
 * on dismisses the dialog.
 */
package com.caldavio.widgets.channels;

import android.content.DialogInterface;

final class TextChannelDialogClickListener implements DialogInterface.OnClickListener {
  private static final TextChannelDialogClickListener INSTANCE = new TextChannelDialogClickListener();

  private TextChannelDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    WidgetTextChannelSettings.dismissDialog(dialog);
  }
}
