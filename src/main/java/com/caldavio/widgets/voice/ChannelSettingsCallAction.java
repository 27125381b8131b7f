package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Action1;

final class ChannelSettingsCallAction implements Action1 {
    private final ModelChannel channel;
    private final WidgetVoiceChannelSettings settingsFragment;

    ChannelSettingsCallAction(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        this.settingsFragment = settingsFragment;
        this.channel = channel;
    }

    @Override
    public final void call(Object value) {
        // The emitted value is discarded. The channel captured at construction goes to
        // access$1700, not the stream value.
        WidgetVoiceChannelSettings.access$1700(this.settingsFragment, this.channel);
    }
}
