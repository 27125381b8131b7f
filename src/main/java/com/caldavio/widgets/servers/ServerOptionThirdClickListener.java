package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Third click handler for a server option. Widget and model are fixed at construction, so the
 * click forwards whatever model was current when this listener was made.
 */
final class ServerOptionThirdClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ServerOptionThirdClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new ServerOptionThirdClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        this.widgetServerSettings.openSecurity(this.modelServerOptionSetting);
    }
}
