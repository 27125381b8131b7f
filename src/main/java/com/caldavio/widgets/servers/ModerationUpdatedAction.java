/*
 * Calls onGuildUpdated on the moderation screen it holds each time the action runs.
 */
package com.caldavio.widgets.servers;

/**
 * Emitted value is ignored; every emission calls onGuildUpdated on the screen.
 */
final class ModerationUpdatedAction implements rx.functions.Action1<Object> {
  /**
   * Held strongly for as long as the action itself is held.
   */
  private final WidgetServerSettingsModeration moderation;

  ModerationUpdatedAction(WidgetServerSettingsModeration moderation) {
    this.moderation = moderation;
  }

  @Override
  public final void call(Object ignored) {
    moderation.onGuildUpdated();
  }
}
