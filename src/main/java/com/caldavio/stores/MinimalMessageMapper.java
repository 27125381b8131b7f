package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelMessage;

/**
 * Builds a minimal entry from a full message. It holds no state, so one instance is shared.
 */
final class MinimalMessageMapper implements com.a.a.a.c_2<ModelMessage, ModelAppMessage.Minimal> {
    private static final MinimalMessageMapper instance = new MinimalMessageMapper();

    public static com.a.a.a.c_2<ModelMessage, ModelAppMessage.Minimal> getInstance() {
        return instance;
    }

    private MinimalMessageMapper() {
    }

    @Override
    public final ModelAppMessage.Minimal apply(ModelMessage message) {
        return new ModelAppMessage.Minimal(message);
    }
}
