/*
 * Maps an optional call to its channel id, for use as an Rx mapping function. One shared stateless
 * instance serves every caller.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelCall;

import rx.functions.Func1;

/**
 * A call gives its channel id; no call gives null.
 */
final class ChannelCallFunc implements Func1 {
    private static final ChannelCallFunc INSTANCE = new ChannelCallFunc();

    private ChannelCallFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object call) {
        // Boxes the id into a Long so that null can pass through when there is no call.
        return call != null ? Long.valueOf(((ModelCall) call).getChannelId()) : null;
    }
}
