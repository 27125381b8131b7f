/*
 * Maps a channel id to an observable that joins the channel's call, mapped by ChannelCallFunc,
 * with its voice states, mapped by ChannelVoiceStatesFunc, through ChatVoiceEntryFactory.
 */
package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import rx.Observable;
import rx.functions.Func1;

final class ChannelVoiceLoader implements Func1 {
    private static final ChannelVoiceLoader INSTANCE = new ChannelVoiceLoader();

    private ChannelVoiceLoader() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // A null id throws NullPointerException when it is unboxed below.
        Long channelId = (Long) value;
        return Observable.combineLatest(StoreStream.getCalls().observeCall(channelId.longValue()).map(ChannelCallFunc.getInstance()), StoreStream.getVoiceStates().get(0, channelId.longValue()).map(ChannelVoiceStatesFunc.getInstance()), ChatVoiceEntryFactory.getInstance());
    }
}
