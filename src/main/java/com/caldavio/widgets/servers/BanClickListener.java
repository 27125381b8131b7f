package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler for the ban screen. It carries no user or guild and only forwards the widget.
 */
final class BanClickListener implements View.OnClickListener{
    private final WidgetServerSettingsBans widgetServerSettingsBans;

    private BanClickListener(WidgetServerSettingsBans widgetServerSettingsBans) {
        this.widgetServerSettingsBans = widgetServerSettingsBans;
    }

    public static View.OnClickListener create(WidgetServerSettingsBans widgetServerSettingsBans) {
        return new BanClickListener(widgetServerSettingsBans);
    }

    @Override
    public final void onClick(View view) {
        this.widgetServerSettingsBans.dismissUnbanDialog();
    }
}
