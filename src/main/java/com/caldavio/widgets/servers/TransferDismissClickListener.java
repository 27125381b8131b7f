/*
 * Click listener that dismisses the ownership transfer screen it was built for, without starting a
 * transfer. The constructor is private, so instances come only from create.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class TransferDismissClickListener implements View.OnClickListener {
   private final WidgetServerSettingsTransferOwnership ownership;

   private TransferDismissClickListener(WidgetServerSettingsTransferOwnership ownership) {
      this.ownership = ownership;
   }

   public static View.OnClickListener create(WidgetServerSettingsTransferOwnership ownership) {
      return new TransferDismissClickListener(ownership);
   }

   @Override
   public final void onClick(View view) {
      this.ownership.dismiss();
   }
}
