/*
 * Click listener for the voice channel settings cancel control, which dispatches to the fragment's
 * static leaveWithoutSaving.
 */
package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Holds only the fragment. The clicked view is ignored, and
 * WidgetVoiceChannelSettings.leaveWithoutSaving receives just the fragment.
 */
final class ChannelSettingsCancelClick implements View.OnClickListener {
    private final WidgetVoiceChannelSettings settingsFragment;

    private ChannelSettingsCancelClick(WidgetVoiceChannelSettings settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * Returns the plain interface type, so callers see only a View.OnClickListener. Each call
     * builds a new listener tied to one fragment.
     */
    public static View.OnClickListener create(WidgetVoiceChannelSettings settingsFragment) {
        return new ChannelSettingsCancelClick(settingsFragment);
    }

    @Override
    public final void onClick(View view) {
        WidgetVoiceChannelSettings.leaveWithoutSaving(this.settingsFragment);
    }
}
