/*
 * Opens the create-channel screen for a voice channel in one guild on click, through
 * WidgetCreateChannel.launchForVoice.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.widgets.channels.WidgetCreateChannel;

/**
 * Holds only the activity and a guild id, not a guild object. The id is fixed when the
 * listener is created.
 */
final class ChannelCreateVoiceClickListener implements View.OnClickListener
{
    /**
     * The activity is held strongly, so it stays reachable for as long as a view keeps this
     * listener.
     */
    private final AppActivity activity;
    private final long guildId;
    
    private ChannelCreateVoiceClickListener(final AppActivity activity, final long guildId) {
        this.activity = activity;
        this.guildId = guildId;
    }
    
    public static View.OnClickListener create(final AppActivity appActivity, final long guildId) {
        return new ChannelCreateVoiceClickListener(appActivity, guildId);
    }
    
    @Override
    public final void onClick(final View view) {
        // The view argument is ignored; every click launches with the same activity and guild id.
        WidgetCreateChannel.launchForVoice(this.activity, this.guildId);
    }
}
