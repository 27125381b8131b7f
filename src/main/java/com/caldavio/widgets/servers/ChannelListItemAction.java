/*
 * Binds one channel list item to its adapter so that a three-argument callback can run
 * handleChannelAction on that pair.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action3;

final class ChannelListItemAction implements Action3
{
    private final WidgetServerSettingsChannelsAdapter.ChannelListItem item;
    private final WidgetServerSettingsChannelsAdapter adapter;
    
    ChannelListItemAction(final WidgetServerSettingsChannelsAdapter.ChannelListItem item, final WidgetServerSettingsChannelsAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }
    
    @Override
    public final void call(final Object o, final Object o2, final Object o3) {
        WidgetServerSettingsChannelsAdapter.ChannelListItem.handleChannelAction(this.item, this.adapter);
    }
}
