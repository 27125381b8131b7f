/*
 * Click listener for the save button of the voice channel settings screen. On click it passes the
 * fragment and the bound Model to WidgetVoiceChannelSettings.saveChannel.
 */
package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Binds the Model that was current when the listener was created. A click after the model changes
 * still passes that earlier Model reference to saveChannel.
 */
final class ChannelSettingsSaveClick implements View.OnClickListener {
    private final WidgetVoiceChannelSettings.Model model;
    private final WidgetVoiceChannelSettings settingsFragment;

    private ChannelSettingsSaveClick(WidgetVoiceChannelSettings settingsFragment, WidgetVoiceChannelSettings.Model model) {
        this.settingsFragment = settingsFragment;
        this.model = model;
    }

    /**
     * saveChannel takes only the channel id from this Model. The name, bitrate and user limit are
     * read from the edit fields at click time.
     */
    public static View.OnClickListener create(WidgetVoiceChannelSettings settingsFragment, WidgetVoiceChannelSettings.Model model) {
        return new ChannelSettingsSaveClick(settingsFragment, model);
    }

    @Override
    public final void onClick(View view) {
        WidgetVoiceChannelSettings.saveChannel(this.settingsFragment, this.model);
    }
}
