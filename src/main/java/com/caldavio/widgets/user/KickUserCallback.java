package com.caldavio.widgets.user;

import rx.functions.Action1;

/**
 * Ignores the emitted value; forwards only the text captured at creation.
 */
final class KickUserCallback implements Action1 {
  private final WidgetKickUser dialog;
  private final String text;

  KickUserCallback(WidgetKickUser widgetKickUser, String str) {
    this.dialog = widgetKickUser;
    this.text = str;
  }

  @Override
  public final void call(Object o) {
    WidgetKickUser.access$1700(this.dialog, this.text);
  }
}
