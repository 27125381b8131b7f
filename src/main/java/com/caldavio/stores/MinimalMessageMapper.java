/*
 * A shared stateless singleton that wraps a message in a new ModelAppMessage.Minimal;
 * SingleMessageMinimalFunction applies it to its one-element stream.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelMessage;

final class MinimalMessageMapper implements com.annimon.stream.function.Function<ModelMessage, ModelAppMessage.Minimal> {
    private static final MinimalMessageMapper instance = new MinimalMessageMapper();

    public static com.annimon.stream.function.Function<ModelMessage, ModelAppMessage.Minimal> getInstance() {
        return instance;
    }

    private MinimalMessageMapper() {
    }

    @Override
    public final ModelAppMessage.Minimal apply(ModelMessage message) {
        return new ModelAppMessage.Minimal(message);
    }
}
