package com.caldavio.widgets.servers;

/**
 * Emitted value is ignored; every emission calls access$1700 on the screen.
 */
final class ModerationRefreshAction implements rx.b.b_2<Object> {
  private final WidgetServerSettingsModeration moderation;

  ModerationRefreshAction(WidgetServerSettingsModeration moderation) {
    this.moderation = moderation;
  }

  @Override
  public final void call(Object ignored) {
    WidgetServerSettingsModeration.access$1700(moderation);
  }
}
