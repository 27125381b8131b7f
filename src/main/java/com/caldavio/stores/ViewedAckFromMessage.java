/*
 * A shared singleton that turns a message into an ack through ModelAppAck.createViewed;
 * ViewedAckFromReadState does the same for read states through another overload.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;
import com.caldavio.models.domain.ModelMessage;

public final class ViewedAckFromMessage implements rx.functions.Func1<ModelMessage, ModelAppAck> {
    private static final ViewedAckFromMessage instance = new ViewedAckFromMessage();

    public static rx.functions.Func1<ModelMessage, ModelAppAck> getInstance() {
        return instance;
    }

    private ViewedAckFromMessage() {
    }

    @Override
    public final ModelAppAck call(ModelMessage message) {
        return ModelAppAck.createViewed(message);
    }
}
