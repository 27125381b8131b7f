/*
 * Shared stateless mapper with the same body as ChannelItemCreator: it wraps each incoming
 * ModelChannel in a new channel selector item. Input of any other type throws a
 * ClassCastException.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelSelectorItemFactory implements Func1 {
    private static final ChannelSelectorItemFactory INSTANCE = new ChannelSelectorItemFactory();

    private ChannelSelectorItemFactory() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object channel) {
        return new WidgetChannelSelector.ChannelSelectorEntries.ChannelSelectorChannelItem((ModelChannel) channel);
    }
}
