/*
 * Sends a click on the invites option to the settings screen's openInstantInvites, with the Model
 * captured at creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the settings screen and its Model when created; each click opens the invites screen
 * for that same Model.
 */
final class InstantInvitesOptionClickListener implements View.OnClickListener {
   private final WidgetServerSettings settings;
   private final WidgetServerSettings.Model data;

   private InstantInvitesOptionClickListener(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      this.settings = settings;
      this.data = data;
   }

   /**
    * Returns a fresh listener on each call; build it again when a new Model arrives.
    */
   public static View.OnClickListener create(WidgetServerSettings settings, WidgetServerSettings.Model data) {
      return new InstantInvitesOptionClickListener(settings, data);
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is ignored.
      this.settings.openInstantInvites(this.data);
   }
}
