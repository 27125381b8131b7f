/*
 * Click listener for the delete button of the voice channel settings screen. On click it passes
 * the fragment and the bound channel to WidgetVoiceChannelSettings.confirmDelete, which only shows
 * a confirmation dialog.
 */
package com.caldavio.widgets.voice;

import android.view.View;

import com.caldavio.models.domain.ModelChannel;

/**
 * The channel is captured when the listener is created. A click therefore acts on that channel
 * even if the screen has since shown another one.
 */
final class ChannelSettingsDeleteClickListener implements View.OnClickListener {
    private final ModelChannel channel;
    private final WidgetVoiceChannelSettings settingsFragment;

    private ChannelSettingsDeleteClickListener(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        this.settingsFragment = settingsFragment;
        this.channel = channel;
    }

    /**
     * configureUI calls this for every Model it receives, so the delete button's listener is
     * replaced each time with one holding the newest channel.
     */
    public static View.OnClickListener create(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        return new ChannelSettingsDeleteClickListener(settingsFragment, channel);
    }

    @Override
    public final void onClick(View view) {
        WidgetVoiceChannelSettings.confirmDelete(this.settingsFragment, this.channel);
    }
}
