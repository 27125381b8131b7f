package com.caldavio.widgets.main;

final class MainValueFunc implements rx.b.f {
    private final WidgetMain widgetMain;

    private MainValueFunc(WidgetMain widgetMain) {
        this.widgetMain = widgetMain;
    }

    public static rx.b.f create(WidgetMain widgetMain) {
        return new MainValueFunc(widgetMain);
    }

    @Override
    public final Object call() {
        // Returns whatever access$1600 yields for the captured widget, evaluated again on each
        // call.
        return WidgetMain.access$1600(this.widgetMain);
    }
}
