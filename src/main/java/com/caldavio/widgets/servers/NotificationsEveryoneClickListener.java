/*
 * Toggles @everyone suppression for one notifications Model by calling toggleSuppressEveryone on
 * the screen when its view is clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Binds a screen to one item. onClick forwards both to a static handler, so the handler gets the
 * item chosen when the listener was built.
 */
final class NotificationsEveryoneClickListener implements View.OnClickListener
{
    private final WidgetServerNotifications notifications;
    private final WidgetServerNotifications.Model item;
    
    private NotificationsEveryoneClickListener(final WidgetServerNotifications notifications, final WidgetServerNotifications.Model item) {
        this.notifications = notifications;
        this.item = item;
    }
    
    /**
     * The private constructor leaves this factory as the only way to build one, and it returns a
     * fresh listener on each call.
     */
    public static View.OnClickListener create(final WidgetServerNotifications widgetServerNotifications, final WidgetServerNotifications.Model model) {
        return new NotificationsEveryoneClickListener(widgetServerNotifications, model);
    }
    
    @Override
    public final void onClick(final View view) {
        // Each click calls the toggle once more with the same Model.
        this.notifications.toggleSuppressEveryone(this.item);
    }
}
