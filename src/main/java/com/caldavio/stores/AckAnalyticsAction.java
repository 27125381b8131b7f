/*
 * Ignores the emitted value and reports the ack given at construction to
 * AnalyticsTracker.ackMessage each time it is called.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;
import com.caldavio.utilities.analytics.AnalyticsTracker;

final class AckAnalyticsAction implements rx.functions.Action1<Object> {
    private final ModelAppAck ack;

    @Override
    public final void call(Object ignored) {
        AnalyticsTracker.ackMessage(ack);
    }

    AckAnalyticsAction(ModelAppAck ack) {
        this.ack = ack;
    }
}
