/*
 * Wraps one message in a one-element stream and maps it to a minimal message. This gives the same
 * stream shape as the output of AckFlatMapFunction, so both can feed MinimalMessageMerger.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelMessage;

public final class SingleMessageMinimalFunction implements rx.functions.Func1<ModelMessage, com.annimon.stream.Stream<ModelAppMessage.Minimal>> {
    private static final SingleMessageMinimalFunction instance = new SingleMessageMinimalFunction();

    public static rx.functions.Func1<ModelMessage, com.annimon.stream.Stream<ModelAppMessage.Minimal>> getInstance() {
        return instance;
    }

    private SingleMessageMinimalFunction() {
    }

    @Override
    public final com.annimon.stream.Stream<ModelAppMessage.Minimal> call(ModelMessage message) {
        return com.annimon.stream.Stream.of(new ModelMessage[]{message}).map(MinimalMessageMapper.getInstance());
    }
}
