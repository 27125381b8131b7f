/*
 * Dialog button listener that wraps one Rx action; a press of any button, whatever index arrives,
 * passes that action to WidgetChannelGroupDMSettings.runAction, and the dialog itself is left
 * untouched.
 */
package com.caldavio.widgets.channels;

import android.content.DialogInterface;

final class GroupDMSettingsDialogClick implements DialogInterface.OnClickListener {
  private final rx.functions.Action1 action;

  private GroupDMSettingsDialogClick(rx.functions.Action1 action) {
    this.action = action;
  }

  public static DialogInterface.OnClickListener create(rx.functions.Action1 action) {
    return new GroupDMSettingsDialogClick(action);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    WidgetChannelGroupDMSettings.runAction(action);
  }
}
