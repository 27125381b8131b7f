/*
 * Picks one channel's call out of each calls map that StoreCalls emits, giving null when that
 * channel has no entry.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelCall;

import java.util.Map;

import rx.functions.Func1;

final class CallSelector implements Func1 {
    private final long channelId;

    CallSelector(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Object call(Object obj) {
        return (ModelCall) ((Map) obj).get(Long.valueOf(channelId));
    }
}
