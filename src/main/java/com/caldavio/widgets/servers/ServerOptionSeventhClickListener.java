package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Seventh click handler for a server option. It has no state of its own beyond the captured widget
 * and model, which it passes straight on each click.
 */
final class ServerOptionSeventhClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ServerOptionSeventhClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new ServerOptionSeventhClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        this.widgetServerSettings.openRoles(this.modelServerOptionSetting);
    }
}
