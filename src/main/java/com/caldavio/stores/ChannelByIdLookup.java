/*
 * Func1 that takes a channel id and returns an Observable which applies a ChannelMapLookup for
 * that id to every map the channels store emits.
 */
package com.caldavio.stores;

import rx.functions.Func1;

/**
 * Maps an emitted channel id to that channel from the current channel map.
 */
final class ChannelByIdLookup implements Func1 {
    private final StoreChannelsSelected channelsSelected;

    ChannelByIdLookup(StoreChannelsSelected channelsSelected) {
        this.channelsSelected = channelsSelected;
    }

    @Override
    public final Object call(Object obj) {
        // The input must be a Long; its ChannelMapLookup is built per call.
        return this.channelsSelected.stores.channels.get().map(new ChannelMapLookup((Long) obj));
    }
}
