/*
 * Forwards a click on the moderation option to the settings screen's openModeration, with the
 * Model captured when the listener was built.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler holding one settings widget and the model it was created with. A click always acts
 * on that captured model, so rebind it whenever a new model arrives.
 */
final class ModerationOptionClickListener implements View.OnClickListener{
    private final WidgetServerSettings widgetServerSettings;
    private final WidgetServerSettings.Model modelServerOptionSetting;

    private ModerationOptionClickListener(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        this.widgetServerSettings = widgetServerSettings;
        this.modelServerOptionSetting = modelServerOptionSetting;
    }

    public static View.OnClickListener create(WidgetServerSettings widgetServerSettings, WidgetServerSettings.Model modelServerOptionSetting) {
        // Each call builds a new listener, returned as the plain click interface; the private
        // constructor allows no other path.
        return new ModerationOptionClickListener(widgetServerSettings, modelServerOptionSetting);
    }

    @Override
    public final void onClick(View view) {
        // The view argument is never read.
        this.widgetServerSettings.openModeration(this.modelServerOptionSetting);
    }
}
