/*
 * A shared stateless singleton that wraps a channel in a new ModelAppMessage.Minimal;
 * AckFlatMapFunction applies it to each channel that passes its filter.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;

final class MinimalChannelMapper implements com.annimon.stream.function.Function<ModelChannel, ModelAppMessage.Minimal> {
    private static final MinimalChannelMapper instance = new MinimalChannelMapper();

    public static com.annimon.stream.function.Function<ModelChannel, ModelAppMessage.Minimal> getInstance() {
        return instance;
    }

    private MinimalChannelMapper() {
    }

    @Override
    public final ModelAppMessage.Minimal apply(ModelChannel channel) {
        return new ModelAppMessage.Minimal(channel);
    }
}
