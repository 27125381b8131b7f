package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Fixes screen, item and position at creation; if rows shift, the stored position stays stale
 * until a new listener is set.
 */
final class NotificationPositionClickListener implements View.OnClickListener {
  private final WidgetServerNotifications notifications;
  private final WidgetServerNotifications.Model item;
  private final int position;

  private NotificationPositionClickListener(WidgetServerNotifications notifications, WidgetServerNotifications.Model item, int position) {
    this.notifications = notifications;
    this.item = item;
    this.position = position;
  }

  public static View.OnClickListener create(WidgetServerNotifications notifications, WidgetServerNotifications.Model item, int position) {
    return new NotificationPositionClickListener(notifications, item, position);
  }

  @Override
  public final void onClick(View view) {
    notifications.updateFrequency(item, position);
  }
}
