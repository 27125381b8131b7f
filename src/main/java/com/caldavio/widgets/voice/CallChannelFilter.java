/*
 * Predicate bound to one call that is true for any channel id other than that call's channel.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelCall;

import rx.functions.Func1;

final class CallChannelFilter implements Func1 {
    private final ModelCall modelCall;

    CallChannelFilter(ModelCall modelCall) {
        this.modelCall = modelCall;
    }

    @Override
    public final Object call(Object channelId) {
        // For example, with call channel 42, id 7 gives true and id 42 gives false; a null id
        // throws on unboxing.
        return Boolean.valueOf(((Long) channelId).longValue() != this.modelCall.getChannelId());
    }
}
