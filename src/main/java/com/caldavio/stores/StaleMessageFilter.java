/*
 * Passes a minimal message only when ModelMessage.compare ranks the map's stored id for its
 * channel below the message's id; a channel missing from the map gives a null first argument.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelMessage;

import java.util.Map;

final class StaleMessageFilter implements com.annimon.stream.function.Predicate<ModelAppMessage.Minimal> {
    private final Map latestMessageIds;

    @Override
    public final boolean test(ModelAppMessage.Minimal message) {
        return ModelMessage.compare((Long) latestMessageIds.get(message.getChannelId()), message.getId()) < 0;
    }

    StaleMessageFilter(Map latestMessageIds) {
        this.latestMessageIds = latestMessageIds;
    }
}
