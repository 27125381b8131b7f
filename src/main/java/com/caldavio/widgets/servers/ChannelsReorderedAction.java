/*
 * Calls showChannelOrderUpdated on the channels screen it holds each time it is invoked.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

/**
 * A raw Action1, so it fits a subscription of any element type.
 */
final class ChannelsReorderedAction implements Action1
{
    private final WidgetServerSettingsChannels channels;
    
    ChannelsReorderedAction(final WidgetServerSettingsChannels channels) {
        this.channels = channels;
    }
    
    /**
     * The emitted value is ignored. Each emission shows the held screen's order-updated toast.
     */
    @Override
    public final void call(final Object o) {
        this.channels.showChannelOrderUpdated();
    }
}
