package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;

/**
 * Holds only the activity and a channel id, fixed at creation. Unlike the activity listener, a
 * click routes to showChannelActions.
 */
final class ChannelActionClickListener implements View.OnClickListener
{
    private final AppActivity activity;
    private final long channelId;
    
    private ChannelActionClickListener(final AppActivity activity, final long channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }
    
    public static View.OnClickListener create(final AppActivity appActivity, final long n) {
        return new ChannelActionClickListener(appActivity, n);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsChannels.showChannelActions(this.activity, this.channelId);
    }
}
