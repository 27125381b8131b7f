/*
 * Click listener that starts the ownership transfer on the screen it was created for. The clicked
 * view is ignored, and instances are made only through create.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class TransferConfirmClickListener implements View.OnClickListener {
   private final WidgetServerSettingsTransferOwnership ownership;

   private TransferConfirmClickListener(WidgetServerSettingsTransferOwnership ownership) {
      this.ownership = ownership;
   }

   public static View.OnClickListener create(WidgetServerSettingsTransferOwnership ownership) {
      return new TransferConfirmClickListener(ownership);
   }

   @Override
   public final void onClick(View view) {
      this.ownership.transferOwnership();
   }
}
