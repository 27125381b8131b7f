/*
 * Stateless singleton dialog button handler that passes the dialog to
 * WidgetChannelGroupDMSettings.dismissDialog and ignores which button was pressed.
 */
package com.caldavio.widgets.channels;

import android.content.DialogInterface;

final class GroupDmDialogClickListener implements DialogInterface.OnClickListener {
  private static final GroupDmDialogClickListener INSTANCE = new GroupDmDialogClickListener();

  private GroupDmDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    WidgetChannelGroupDMSettings.dismissDialog(dialog);
  }
}
