package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

/**
 * Turns every channel whose type is not 2 into a minimal entry, in the map's value order.
 */
public final class AckFlatMapFunction implements rx.b.g<Map<?, ModelChannel>, com.a.a.e_2<ModelAppMessage.Minimal>> {
    private static final AckFlatMapFunction instance = new AckFlatMapFunction();

    public static rx.b.g<Map<?, ModelChannel>, com.a.a.e_2<ModelAppMessage.Minimal>> getInstance() {
        return instance;
    }

    private AckFlatMapFunction() {
    }

    @Override
    public final com.a.a.e_2<ModelAppMessage.Minimal> call(Map<?, ModelChannel> channels) {
        return com.a.a.e_2.a(channels.values())
                .a(NonDmChannelFilter.getInstance())
                .a(MinimalChannelMapper.getInstance());
    }
}
