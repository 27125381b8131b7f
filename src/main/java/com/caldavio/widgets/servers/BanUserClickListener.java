/*
 * Binds a guild id and a user to a click listener, so that tapping a view opens the unban dialog
 * on WidgetServerSettingsBans for that pair. The values are fixed when the static factory creates
 * the listener.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.models.domain.ModelUser;

final class BanUserClickListener implements View.OnClickListener{
    private final WidgetServerSettingsBans widgetServerSettingsBans;
    private final long guildId;
    private final ModelUser modelUser;

    private BanUserClickListener(WidgetServerSettingsBans widgetServerSettingsBans, long guildId, ModelUser modelUser) {
        this.widgetServerSettingsBans = widgetServerSettingsBans;
        this.guildId = guildId;
        this.modelUser = modelUser;
    }

    public static View.OnClickListener create(WidgetServerSettingsBans widgetServerSettingsBans, long guildId, ModelUser modelUser) {
        return new BanUserClickListener(widgetServerSettingsBans, guildId, modelUser);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Only the captured guild id and user decide which ban the
        // dialog targets.
        this.widgetServerSettingsBans.showUnbanDialog(this.guildId, this.modelUser);
    }
}
