package com.caldavio.widgets.voice;

import android.view.View;

import com.caldavio.models.domain.ModelChannel;

/**
 * The channel is captured when the listener is created. A click therefore acts on that channel
 * even if the screen has since shown another one.
 */
final class ChannelSettingsClickListener implements View.OnClickListener {
    private final ModelChannel channel;
    private final WidgetVoiceChannelSettings settingsFragment;

    private ChannelSettingsClickListener(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        this.settingsFragment = settingsFragment;
        this.channel = channel;
    }

    public static View.OnClickListener create(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        return new ChannelSettingsClickListener(settingsFragment, channel);
    }

    @Override
    public final void onClick(View view) {
        WidgetVoiceChannelSettings.access$1800(this.settingsFragment, this.channel);
    }
}
