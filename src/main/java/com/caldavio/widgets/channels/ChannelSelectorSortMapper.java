/*
 * Map step of WidgetChannelSelector's channel stream: one shared function that turns the store's
 * channel map into a sorted list through sortChannels.
 */
package com.caldavio.widgets.channels;

import java.util.Map;

import rx.functions.Func1;

/**
 * Stateless singleton. It passes the incoming Map unchanged to sortChannels, with no filtering
 * here.
 */
final class ChannelSelectorSortMapper implements Func1 {
    private static final ChannelSelectorSortMapper INSTANCE = new ChannelSelectorSortMapper();

    private ChannelSelectorSortMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object map) {
        return WidgetChannelSelector.ChannelSelectorEntries.sortChannels((Map) map);
    }
}
