/*
 * Opens the MFA toggle dialog on the security screen, with the SecurityData captured when the
 * listener was made.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the screen and its SecurityData when created; each click hands on that same data,
 * whichever view was clicked.
 */
final class SecurityMfaClickListener implements View.OnClickListener {
   private final WidgetServerSettingsSecurity security;
   private final WidgetServerSettingsSecurity.SecurityData data;

   private SecurityMfaClickListener(WidgetServerSettingsSecurity security, WidgetServerSettingsSecurity.SecurityData data) {
      this.security = security;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsSecurity security, WidgetServerSettingsSecurity.SecurityData data) {
      return new SecurityMfaClickListener(security, data);
   }

   @Override
   public final void onClick(View view) {
      // The dialog gets the captured snapshot, so a listener made before newer data arrived still
      // passes the older values.
      this.security.showToggleMfaDialog(this.data);
   }
}
