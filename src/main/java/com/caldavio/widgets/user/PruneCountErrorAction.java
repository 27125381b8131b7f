/*
 * Holds the WidgetPruneUsers dialog; the emitted value is never read.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

/**
 * The prune count request's error action. Same behavior as PruneDismissCallback: dismisses on
 * any emission.
 */
final class PruneCountErrorAction implements Action1 {
  private final WidgetPruneUsers dialog;

  PruneCountErrorAction(WidgetPruneUsers dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void call(Object o) {
    this.dialog.dismiss();
  }
}
