/*
 * Opens the security settings from the server settings screen for the model captured at creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the security option. Widget and model are fixed at construction, so the
 * click forwards whatever model was current when this listener was made.
 */
final class SecurityOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    /**
     * Neither argument is checked, so a null model is passed to openSecurity as it is.
     */
    private SecurityOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new SecurityOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // Nothing here stops repeated clicks, so each one calls openSecurity again with the same
        // model.
        this.widgetServerSettings.openSecurity(this.modelServerOptionSetting);
    }
}
