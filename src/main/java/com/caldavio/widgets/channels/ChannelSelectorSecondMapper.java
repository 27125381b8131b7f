/*
 * Shared stateless mapper that casts its input to a Map, hands it to the entries' access$1700
 * helper and returns that helper's result unchanged.
 */
package com.caldavio.widgets.channels;

import java.util.Map;

import rx.functions.Func1;

final class ChannelSelectorSecondMapper implements Func1 {
    private static final ChannelSelectorSecondMapper INSTANCE = new ChannelSelectorSecondMapper();

    private ChannelSelectorSecondMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object map) {
        return WidgetChannelSelector.ChannelSelectorEntries.access$1700((Map) map);
    }
}
