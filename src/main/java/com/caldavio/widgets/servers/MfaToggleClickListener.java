/*
 * Click listener that asks the MFA dialog to toggle MFA for one guild. The enabled flag and guild
 * id are fixed at create time, so a different flag or guild needs its own listener. The clicked
 * view is ignored.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class MfaToggleClickListener implements View.OnClickListener {
   private final WidgetServerSettingsSecurity.ToggleMfaDialog dialog;
   private final boolean enabled;
   private final long guildId;

   private MfaToggleClickListener(WidgetServerSettingsSecurity.ToggleMfaDialog dialog, boolean enabled, long guildId) {
      this.dialog = dialog;
      this.enabled = enabled;
      this.guildId = guildId;
   }

   public static View.OnClickListener create(WidgetServerSettingsSecurity.ToggleMfaDialog dialog, boolean enabled, long guildId) {
      return new MfaToggleClickListener(dialog, enabled, guildId);
   }

   @Override
   public final void onClick(View view) {
      this.dialog.toggleMfa(this.enabled, this.guildId);
   }
}
