/*
 * Sets one notification frequency for a Model when clicked, by passing the screen's item and the
 * int frequency to updateFrequency.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Fixes screen, item and frequency at creation; the row keeps that frequency until a new listener
 * is set.
 */
final class NotificationsFrequencyClickListener implements View.OnClickListener {
  private final WidgetServerNotifications notifications;
  private final WidgetServerNotifications.Model item;
  /**
   * Passed on unchecked: any int given to the factory reaches updateFrequency.
   */
  private final int frequency;

  private NotificationsFrequencyClickListener(WidgetServerNotifications notifications, WidgetServerNotifications.Model item, int frequency) {
    this.notifications = notifications;
    this.item = item;
    this.frequency = frequency;
  }

  public static View.OnClickListener create(WidgetServerNotifications notifications, WidgetServerNotifications.Model item, int frequency) {
    // The argument order matches the constructor: screen, item, frequency.
    return new NotificationsFrequencyClickListener(notifications, item, frequency);
  }

  @Override
  public final void onClick(View view) {
    notifications.updateFrequency(item, frequency);
  }
}
