/*
 * Turns a click on the create-channel control into a call to the channels screen's
 * showCreateChannelTypeSelector, with the Model given to the factory.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the screen and the item reference when the listener is built, so every click reports
 * that same item, whatever the list shows later.
 */
final class ChannelCreateClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsChannels channels;
    private final WidgetServerSettingsChannels.Model item;
    
    private ChannelCreateClickListener(final WidgetServerSettingsChannels channels, final WidgetServerSettingsChannels.Model item) {
        this.channels = channels;
        this.item = item;
    }
    
    /**
     * The only way to build one, since the constructor is private; it returns the listener typed
     * as a plain click listener.
     */
    public static View.OnClickListener create(final WidgetServerSettingsChannels widgetServerSettingsChannels, final WidgetServerSettingsChannels.Model model) {
        return new ChannelCreateClickListener(widgetServerSettingsChannels, model);
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is not used; only the captured Model decides what the selector
        // receives.
        this.channels.showCreateChannelTypeSelector(this.item);
    }
}
