/*
 * Passes clicks on the integrations option to the settings screen's openIntegrations, with the
 * Model given when the listener was created.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the integrations option. Both fields are final, so a listener cannot follow
 * model updates; replace it when the model changes.
 */
final class IntegrationsOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private IntegrationsOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    /**
     * Returns a new listener on each call, as the plain interface; the private constructor leaves
     * this factory as the only entry.
     */
    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new IntegrationsOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // The view is ignored, so one listener could be shared by several views and each would
        // open the same Model.
        this.widgetServerSettings.openIntegrations(this.modelServerOptionSetting);
    }
}
