/*
 * Passes the Model captured at construction back to the channels screen's handleModel whenever it
 * is called.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

/**
 * A raw Action1, so it accepts an emission of any type.
 */
final class ChannelsReorderFailedAction implements Action1
{
    private final WidgetServerSettingsChannels channels;
    private final WidgetServerSettingsChannels.Model item;
    
    ChannelsReorderFailedAction(final WidgetServerSettingsChannels channels, final WidgetServerSettingsChannels.Model item) {
        this.channels = channels;
        this.item = item;
    }
    
    @Override
    public final void call(final Object o) {
        // Ignores the emitted value and passes on the item captured at construction instead.
        this.channels.handleModel(this.item);
    }
}
