/*
 * Dialog button listener that wraps one Rx action; whichever button is pressed, it passes that
 * action to WidgetTextChannelSettings.runAction and leaves the dialog untouched.
 */
package com.caldavio.widgets.channels;

import android.content.DialogInterface;

final class TextChannelSettingsDialogClick implements DialogInterface.OnClickListener {
  private final rx.functions.Action1 action;

  private TextChannelSettingsDialogClick(rx.functions.Action1 action) {
    this.action = action;
  }

  public static DialogInterface.OnClickListener create(rx.functions.Action1 action) {
    return new TextChannelSettingsDialogClick(action);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    WidgetTextChannelSettings.runAction(action);
  }
}
