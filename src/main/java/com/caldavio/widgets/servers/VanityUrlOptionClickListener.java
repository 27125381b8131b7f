/*
 * Opens the vanity URL settings from the server settings screen, using the model captured at
 * creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the vanity URL option. It forwards its captured widget and model unchanged, so
 * every click acts on the model held since construction.
 */
final class VanityUrlOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    /**
     * Both references are stored unchecked, so a null model is only noticed, if at all, inside
     * openVanityUrl.
     */
    private VanityUrlOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new VanityUrlOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // Each click calls openVanityUrl again with the same captured model; a listener must be
        // made anew to pass a newer one.
        this.widgetServerSettings.openVanityUrl(this.modelServerOptionSetting);
    }
}
