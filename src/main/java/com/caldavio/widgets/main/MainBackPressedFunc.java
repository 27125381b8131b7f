/*
 * Back-press hook for WidgetMain. onCreateView passes one instance to setOnBackPressed, and each
 * call returns handleBackPressed's Boolean, which is true when the press was spent on the drawer.
 */
package com.caldavio.widgets.main;

import rx.functions.Func0;

final class MainBackPressedFunc implements Func0 {
    private final WidgetMain widgetMain;

    private MainBackPressedFunc(WidgetMain widgetMain) {
        this.widgetMain = widgetMain;
    }

    public static Func0 create(WidgetMain widgetMain) {
        return new MainBackPressedFunc(widgetMain);
    }

    @Override
    public final Object call() {
        // Returns whatever handleBackPressed yields for the captured widget, evaluated again on each
        // call.
        return this.widgetMain.handleBackPressed();
    }
}
