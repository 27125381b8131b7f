package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Keeps the TransferOwnershipData from when the row was built, so a click sends that snapshot on
 * rather than the screen's latest data.
 */
final class TransferUserClickListener implements View.OnClickListener {
   private final WidgetServerSettingsTransferOwnership ownership;
   private final WidgetServerSettingsTransferOwnership.TransferOwnershipData data;

   private TransferUserClickListener(WidgetServerSettingsTransferOwnership ownership, WidgetServerSettingsTransferOwnership.TransferOwnershipData data) {
      this.ownership = ownership;
      this.data = data;
   }

   public static View.OnClickListener create(WidgetServerSettingsTransferOwnership ownership, WidgetServerSettingsTransferOwnership.TransferOwnershipData data) {
      return new TransferUserClickListener(ownership, data);
   }

   @Override
   public final void onClick(View view) {
      this.ownership.toggleAcknowledged(this.data);
   }
}
