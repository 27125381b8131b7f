/*
 * Opens the notification settings for one text channel settings row on click.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Notifications click for a settings row. It holds the same widget and item pair as the pins one.
 */
final class TextChannelNotificationsClickListener implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  /**
   * Fixed at create; to act on a different row, set a new listener from create.
   */
  private final WidgetTextChannelSettings.TextChannelItem item;

  private TextChannelNotificationsClickListener(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  /**
   * Returns a new listener on every call; none is reused.
   */
  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    return new TextChannelNotificationsClickListener(settings, item);
  }

  /**
   * The clicked view is unused.
   */
  @Override
  public final void onClick(View view) {
    // Goes to openNotificationSettings rather than the pins or permissions handler.
    WidgetTextChannelSettings.openNotificationSettings(this.settings, this.item);
  }
}
