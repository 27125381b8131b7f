/*
 * Rx action that dismisses the held MFA toggle dialog each time it is called, ignoring the emitted
 * value.
 */
package com.caldavio.widgets.servers;

final class MfaDismissAction implements rx.functions.Action1 {
   private final WidgetServerSettingsSecurity.ToggleMfaDialog dialog;

   MfaDismissAction(WidgetServerSettingsSecurity.ToggleMfaDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void call(Object o) {
      this.dialog.dismiss();
   }
}
