/*
 * Calls the transfer-ownership screen's toggleAcknowledged with the data captured when the row was
 * built.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Keeps the TransferOwnershipData from when the row was built, so a click sends that snapshot on
 * rather than the screen's latest data.
 */
final class TransferAcknowledgeClickListener implements View.OnClickListener {
   private final WidgetServerSettingsTransferOwnership ownership;
   private final WidgetServerSettingsTransferOwnership.TransferOwnershipData data;

   private TransferAcknowledgeClickListener(WidgetServerSettingsTransferOwnership ownership, WidgetServerSettingsTransferOwnership.TransferOwnershipData data) {
      this.ownership = ownership;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsTransferOwnership ownership, WidgetServerSettingsTransferOwnership.TransferOwnershipData data) {
      return new TransferAcknowledgeClickListener(ownership, data);
   }

   @Override
   public final void onClick(View view) {
      // Each click makes one call, so two clicks call toggleAcknowledged twice with the same data
      // object.
      this.ownership.toggleAcknowledged(this.data);
   }
}
