/*
 * Item-click callback for the channel selector adapter. Of its three arguments only the data is
 * used: it is cast to a channel item and passed, with the captured adapter, to onChannelClicked.
 */
package com.caldavio.widgets.channels;

import rx.functions.Action3;

final class ChannelItemClickAction implements Action3 {
    private final WidgetChannelSelector.Adapter adapter;

    ChannelItemClickAction(WidgetChannelSelector.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void call(Object view, Object position, Object data) {
        WidgetChannelSelector.Adapter.ItemChannel.onChannelClicked(this.adapter, (WidgetChannelSelector.ChannelSelectorEntries.ChannelSelectorChannelItem) data);
    }
}
