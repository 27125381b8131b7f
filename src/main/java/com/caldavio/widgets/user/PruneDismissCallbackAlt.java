package com.caldavio.widgets.user;

import rx.functions.Action1;

/**
 * Same behavior as PruneDismissCallback: dismisses on any emission.
 */
final class PruneDismissCallbackAlt implements Action1 {
  private final WidgetPruneUsers users;

  PruneDismissCallbackAlt(WidgetPruneUsers widgetPruneUsers) {
    this.users = widgetPruneUsers;
  }

  @Override
  public final void call(Object o) {
    this.users.dismiss();
  }
}
