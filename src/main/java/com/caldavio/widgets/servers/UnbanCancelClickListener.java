/*
 * Closes the bans screen's unban dialog without unbanning anyone.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Cancel button of the unban dialog. It carries no user or guild and only forwards the widget.
 */
final class UnbanCancelClickListener implements View.OnClickListener{
    private final WidgetServerSettingsBans widgetServerSettingsBans;

    private UnbanCancelClickListener(WidgetServerSettingsBans widgetServerSettingsBans) {
        this.widgetServerSettingsBans = widgetServerSettingsBans;
    }

    public static View.OnClickListener create(WidgetServerSettingsBans widgetServerSettingsBans) {
        return new UnbanCancelClickListener(widgetServerSettingsBans);
    }

    @Override
    public final void onClick(View view) {
        // dismissUnbanDialog does nothing when no dialog is open, so a second click after closing
        // is a no-op.
        this.widgetServerSettingsBans.dismissUnbanDialog();
    }
}
