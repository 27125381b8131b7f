/*
 * Rx callback that deletes one voice channel through WidgetVoiceChannelSettings.deleteChannel each
 * time its stream emits.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Action1;

final class ChannelSettingsDeleteAction implements Action1 {
    private final ModelChannel channel;
    private final WidgetVoiceChannelSettings settingsFragment;

    /**
     * The fragment and channel are fixed at construction, so targeting a different channel needs a
     * new action.
     */
    ChannelSettingsDeleteAction(WidgetVoiceChannelSettings settingsFragment, ModelChannel channel) {
        this.settingsFragment = settingsFragment;
        this.channel = channel;
    }

    @Override
    public final void call(Object value) {
        // The emitted value is discarded. The channel captured at construction goes to
        // deleteChannel, not the stream value.
        WidgetVoiceChannelSettings.deleteChannel(this.settingsFragment, this.channel);
    }
}
