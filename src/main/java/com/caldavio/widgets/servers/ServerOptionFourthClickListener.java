package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Fourth click handler for a server option. Both fields are final, so a listener cannot follow
 * model updates; replace it when the model changes.
 */
final class ServerOptionFourthClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ServerOptionFourthClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new ServerOptionFourthClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        this.widgetServerSettings.openIntegrations(this.modelServerOptionSetting);
    }
}
