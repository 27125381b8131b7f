/*
 * Rx action that dismisses the held status update widget each time it is called, ignoring the
 * emitted value.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class StatusUpdateDismissAction implements Action1 {
  private final WidgetUserStatusUpdate statusUpdate;

  StatusUpdateDismissAction(WidgetUserStatusUpdate statusUpdate) {
    this.statusUpdate = statusUpdate;
  }

  @Override
  public final void call(Object o) {
    this.statusUpdate.dismiss();
  }
}
