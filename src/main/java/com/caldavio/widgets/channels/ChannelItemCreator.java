/*
 * Shared stateless mapper that wraps each ModelChannel it receives in a new channel selector item.
 * Input of any other type fails the cast with a ClassCastException.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelItemCreator implements Func1 {
    private static final ChannelItemCreator INSTANCE = new ChannelItemCreator();

    private ChannelItemCreator() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object channel) {
        return new WidgetChannelSelector.ChannelSelectorEntries.ChannelSelectorChannelItem((ModelChannel) channel);
    }
}
