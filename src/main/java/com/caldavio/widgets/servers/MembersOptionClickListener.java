/*
 * Turns a click on the members option into a call to openMembers on the settings screen, with the
 * Model it was created with.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the members option. The model is captured once at creation, so clicks after
 * a model refresh still use the old one until rebound.
 */
final class MembersOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private MembersOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    /**
     * Creates a fresh listener on each call; the private constructor makes this factory the only
     * way in.
     */
    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        return new MembersOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not read, so one listener could serve several views.
        this.widgetServerSettings.openMembers(this.modelServerOptionSetting);
    }
}
