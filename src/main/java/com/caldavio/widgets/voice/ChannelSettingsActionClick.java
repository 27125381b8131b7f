package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Holds only the fragment. The clicked view is ignored, and WidgetVoiceChannelSettings.access$1900
 * receives just the fragment.
 */
final class ChannelSettingsActionClick implements View.OnClickListener {
    private final WidgetVoiceChannelSettings settingsFragment;

    private ChannelSettingsActionClick(WidgetVoiceChannelSettings settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public static View.OnClickListener create(WidgetVoiceChannelSettings settingsFragment) {
        return new ChannelSettingsActionClick(settingsFragment);
    }

    @Override
    public final void onClick(View view) {
        WidgetVoiceChannelSettings.access$1900(this.settingsFragment);
    }
}
