/*
 * Rx action that dismisses the ownership transfer screen each time any value is emitted.
 */
package com.caldavio.widgets.servers;

final class TransferDismissAction implements rx.functions.Action1 {
   private final WidgetServerSettingsTransferOwnership ownership;

   TransferDismissAction(WidgetServerSettingsTransferOwnership ownership) {
      this.ownership = ownership;
   }

   @Override
   public final void call(Object o) {
      this.ownership.dismiss();
   }
}
