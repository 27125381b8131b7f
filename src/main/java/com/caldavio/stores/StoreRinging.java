/*
 * Tracks the ids of ringing channels and publishes copies of that set through a BehaviorSubject
 * that starts with an empty set. removeRinging drops an id and emits only when the id was present,
 * so an unchanged set is never re-sent. stopRinging sends the REST stop request for a channel's
 * recipients, tagged with the call's message id from StoreCalls, which is 0 when no call is known
 * for that channel.
 */
package com.caldavio.stores;

import android.content.Context;

import com.caldavio.utilities.analytics.AnalyticsUtils;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class StoreRinging {
    long lastRingChannelId;
    final HashSet<Long> ringingChannelIds;
    final Subject<Set<Long>, Set<Long>> ringingSubject;
    private final StoreStream stores;

    public StoreRinging(StoreStream storeStream) {
        this.ringingChannelIds = new HashSet();
        this.ringingSubject = new SerializedSubject<>(BehaviorSubject.create());
        this.stores = storeStream;
        // Seeds the subject with an empty set so the first subscriber receives a value at once.
        this.ringingSubject.onNext(new HashSet());
    }

    public final Observable<Set<Long>> observeRinging() {
        return this.ringingSubject.compose(AppTransformers.computation());
    }

    public final void stopRinging(Context context, long channelId, List<Long> recipients) {
        long callMessageId = this.stores.calls.getCallMessageId(channelId);
        String ringXContextProperties = AnalyticsUtils.getRingXContextProperties(callMessageId);
        RestAPI.getApi().stopRinging(ringXContextProperties, channelId, new RestAPIParams.Ring(recipients)).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui()).compose(context != null ? AppTransformers.subscribeWithRestClient(NoOpStopRingingCallback.getInstance(), context) : AppTransformers.subscribeEmpty("storeCallsStopRinging"));
    }

    final void removeRinging(long channelId) {
        if (this.ringingChannelIds.contains(Long.valueOf(channelId))) {
            this.ringingChannelIds.remove(Long.valueOf(channelId));
            // Emits a copy so that later changes to ringingChannelIds don't alter a set
            // subscribers already hold.
            this.ringingSubject.onNext(new HashSet(this.ringingChannelIds));
        }
    }
}
