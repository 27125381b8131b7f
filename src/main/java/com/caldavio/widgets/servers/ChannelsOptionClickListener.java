/*
 * Forwards a click on the channels entry of the settings screen to its openChannels, passing the
 * Model held since creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the channels option. It keeps the model from creation time, so a later
 * model change is seen only after a new listener is created.
 */
final class ChannelsOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ChannelsOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    /**
     * Returns a new listener on each call, typed as the plain interface so callers never depend on
     * this class.
     */
    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new ChannelsOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view plays no part; whatever Model was captured at creation, null included,
        // is passed on as it is.
        this.widgetServerSettings.openChannels(this.modelServerOptionSetting);
    }
}
