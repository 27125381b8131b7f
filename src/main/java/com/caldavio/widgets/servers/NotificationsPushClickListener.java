/*
 * Toggles mobile push for one notifications Model by calling toggleMobilePush on the screen each
 * time its view is clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Same captured pair as the @everyone listener but routed to toggleMobilePush, so
 * the two must not be swapped when binding.
 */
final class NotificationsPushClickListener implements View.OnClickListener
{
    private final WidgetServerNotifications notifications;
    private final WidgetServerNotifications.Model item;
    
    private NotificationsPushClickListener(final WidgetServerNotifications notifications, final WidgetServerNotifications.Model item) {
        this.notifications = notifications;
        this.item = item;
    }
    
    public static View.OnClickListener create(final WidgetServerNotifications widgetServerNotifications, final WidgetServerNotifications.Model model) {
        // Returns a fresh listener on each call, as the plain interface; the private constructor
        // allows no other way to build one.
        return new NotificationsPushClickListener(widgetServerNotifications, model);
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is ignored; only the captured Model is passed.
        this.notifications.toggleMobilePush(this.item);
    }
}
