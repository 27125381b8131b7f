/*
 * Opens the create-channel screen for a text channel in one guild when its view is clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.widgets.channels.WidgetCreateChannel;

/**
 * Holds only the activity and a guild id, fixed at creation. Unlike the voice listener, a
 * click creates a text channel.
 */
final class ChannelCreateTextClickListener implements View.OnClickListener
{
    private final AppActivity activity;
    /**
     * A primitive long, so the id cannot be null; 0 or any other value is passed on unchecked.
     */
    private final long guildId;
    
    private ChannelCreateTextClickListener(final AppActivity activity, final long guildId) {
        this.activity = activity;
        this.guildId = guildId;
    }
    
    public static View.OnClickListener create(final AppActivity appActivity, final long guildId) {
        return new ChannelCreateTextClickListener(appActivity, guildId);
    }
    
    @Override
    public final void onClick(final View view) {
        // Every tap launches again, calling launchForText once per tap with the same activity and
        // id.
        WidgetCreateChannel.launchForText(this.activity, this.guildId);
    }
}
