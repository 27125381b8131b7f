/*
 * Toggles mute for one notifications Model through the screen's toggleMute on each click.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Final fields fix the screen and item at creation; clicks forward the item to toggleMute and ignore
 * the view.
 */
final class NotificationsMuteClickListener implements View.OnClickListener {
  private final WidgetServerNotifications notifications;
  private final WidgetServerNotifications.Model item;

  private NotificationsMuteClickListener(WidgetServerNotifications notifications, WidgetServerNotifications.Model item) {
    this.notifications = notifications;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetServerNotifications notifications, WidgetServerNotifications.Model item) {
    // Returns a new instance on each call; create one per row so that each row toggles its own
    // item.
    return new NotificationsMuteClickListener(notifications, item);
  }

  @Override
  public final void onClick(View view) {
    notifications.toggleMute(item);
  }
}
