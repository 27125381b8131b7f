/*
 * Click listener that dismisses the MFA toggle dialog it was created for. The constructor is
 * private, so create is the only way to build one.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class MfaDismissClickListener implements View.OnClickListener {
   private final WidgetServerSettingsSecurity.ToggleMfaDialog dialog;

   private MfaDismissClickListener(WidgetServerSettingsSecurity.ToggleMfaDialog dialog) {
      this.dialog = dialog;
   }

   public static View.OnClickListener create(WidgetServerSettingsSecurity.ToggleMfaDialog dialog) {
      return new MfaDismissClickListener(dialog);
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
