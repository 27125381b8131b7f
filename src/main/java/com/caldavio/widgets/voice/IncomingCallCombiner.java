/*
 * Pairs a count with a channel to build a WidgetVoiceCallIncoming.IncomingCallItem.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func2;

final class IncomingCallCombiner implements Func2 {
    private static final IncomingCallCombiner INSTANCE = new IncomingCallCombiner();

    private IncomingCallCombiner() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object count, Object channel) {
        // count is unboxed, so a null count throws, while a null channel passes through.
        return new WidgetVoiceCallIncoming.IncomingCallItem(((Integer) count).intValue(), (ModelChannel) channel);
    }
}
