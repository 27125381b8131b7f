package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Sixth click handler for a server option. The model is captured once at creation, so clicks after
 * a model refresh still use the old one until rebound.
 */
final class ServerOptionSixthClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ServerOptionSixthClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new ServerOptionSixthClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        this.widgetServerSettings.openMembers(this.modelServerOptionSetting);
    }
}
