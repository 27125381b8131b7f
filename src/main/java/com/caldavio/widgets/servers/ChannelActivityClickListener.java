package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;

/**
 * Holds only the activity and a channel id, not a channel object. The id is fixed when the
 * listener is created.
 */
final class ChannelActivityClickListener implements View.OnClickListener
{
    private final AppActivity activity;
    private final long channelId;
    
    private ChannelActivityClickListener(final AppActivity activity, final long channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }
    
    public static View.OnClickListener create(final AppActivity appActivity, final long n) {
        return new ChannelActivityClickListener(appActivity, n);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsChannels.showChannelActivity(this.activity, this.channelId);
    }
}
