package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

/**
 * Turns every channel that is not a guild voice channel into a minimal entry, in the map's value order.
 */
public final class AckFlatMapFunction implements rx.functions.Func1<Map<?, ModelChannel>, com.annimon.stream.Stream<ModelAppMessage.Minimal>> {
    private static final AckFlatMapFunction instance = new AckFlatMapFunction();

    public static rx.functions.Func1<Map<?, ModelChannel>, com.annimon.stream.Stream<ModelAppMessage.Minimal>> getInstance() {
        return instance;
    }

    private AckFlatMapFunction() {
    }

    @Override
    public final com.annimon.stream.Stream<ModelAppMessage.Minimal> call(Map<?, ModelChannel> channels) {
        return com.annimon.stream.Stream.of(channels.values())
                .filter(NonVoiceChannelFilter.getInstance())
                .map(MinimalChannelMapper.getInstance());
    }
}
