/*
 * Deferred drawer close. configureUI posts one to the drawer layout when the shown channel
 * changes, so closeDrawer runs later on the UI thread rather than during configureUI.
 */
package com.caldavio.widgets.main;

/**
 * Captures the widget at creation so the deferred run acts on that same instance.
 */
final class MainCloseDrawerRunnable implements Runnable {
    private final WidgetMain widgetMain;

    private MainCloseDrawerRunnable(WidgetMain widgetMain) {
        this.widgetMain = widgetMain;
    }

    public static Runnable create(WidgetMain widgetMain) {
        return new MainCloseDrawerRunnable(widgetMain);
    }

    @Override
    public final void run() {
        this.widgetMain.closeDrawer();
    }
}
