package com.caldavio.widgets.servers;

/**
 * Ignores the emitted value; any emission dismisses the dialog.
 */
final class IntegrationDialogAction implements rx.functions.Action1<Object> {
  private final android.support.v7.app.AlertDialog dialog;

  IntegrationDialogAction(android.support.v7.app.AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void call(Object ignored) {
    dialog.dismiss();
  }
}
