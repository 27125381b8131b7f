package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelMessage;

/**
 * Wraps one message in a one-element stream of minimal entries, matching the shape produced for
 * channels.
 */
public final class SingleMessageMinimalFunction implements rx.b.g<ModelMessage, com.a.a.e_2<ModelAppMessage.Minimal>> {
    private static final SingleMessageMinimalFunction instance = new SingleMessageMinimalFunction();

    public static rx.b.g<ModelMessage, com.a.a.e_2<ModelAppMessage.Minimal>> getInstance() {
        return instance;
    }

    private SingleMessageMinimalFunction() {
    }

    @Override
    public final com.a.a.e_2<ModelAppMessage.Minimal> call(ModelMessage message) {
        return com.a.a.e_2.d(new ModelMessage[]{message}).a(MinimalMessageMapper.getInstance());
    }
}
