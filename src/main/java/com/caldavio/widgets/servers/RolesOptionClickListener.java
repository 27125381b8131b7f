/*
 * Opens the roles settings from the server settings screen, passing along the model this listener
 * was created with.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the roles option. It has no state of its own beyond the captured widget
 * and model, which it passes straight on each click.
 */
final class RolesOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private RolesOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        // The model reference is captured once. A model emitted later is not seen unless a new
        // listener is created and set on the view.
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new RolesOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // Neither field is checked, so a null model reaches openRoles as it is.
        this.widgetServerSettings.openRoles(this.modelServerOptionSetting);
    }
}
