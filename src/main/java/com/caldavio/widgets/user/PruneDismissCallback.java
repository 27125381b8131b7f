/*
 * Rx action that ignores the emitted value and dismisses the held prune dialog each time it is
 * called.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class PruneDismissCallback implements Action1 {
  private final WidgetPruneUsers dialog;

  PruneDismissCallback(WidgetPruneUsers dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void call(Object o) {
    this.dialog.dismiss();
  }
}
