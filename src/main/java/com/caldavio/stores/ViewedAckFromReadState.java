/*
 * A shared singleton that turns a read state into an ack through the ModelReadState overload of
 * ModelAppAck.createViewed.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;
import com.caldavio.models.domain.ModelReadState;

public final class ViewedAckFromReadState implements rx.functions.Func1<ModelReadState, ModelAppAck> {
    private static final ViewedAckFromReadState instance = new ViewedAckFromReadState();

    public static rx.functions.Func1<ModelReadState, ModelAppAck> getInstance() {
        return instance;
    }

    private ViewedAckFromReadState() {
    }

    @Override
    public final ModelAppAck call(ModelReadState readState) {
        return ModelAppAck.createViewed(readState);
    }
}
