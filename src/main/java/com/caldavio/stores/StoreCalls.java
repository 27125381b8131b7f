package com.caldavio.stores;

import android.content.Context;

import com.caldavio.models.domain.ModelCall;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.analytics.AnalyticsUtils;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Tracks calls by channel id. requestCall puts a null value while a requested call has not arrived
 * yet.
 */
public final class StoreCalls {
    long pendingCallChannelId;
    boolean connectionReady;
    Map<Long, ModelCall> calls;
    private Subject<Map<Long, ModelCall>, Map<Long, ModelCall>> callsSubject;
    long ringingCallId;
    private final StoreStream stores;

    public StoreCalls(StoreStream storeStream) {
        this.calls = new HashMap();
        this.callsSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
        this.stores = storeStream;
    }

    /**
     * The value is null when the latest map has no call for the channel, or only the placeholder.
     */
    public final Observable<ModelCall> observeCall(long channelId) {
        return this.callsSubject.compose(AppTransformers.computation()).map(new CallSelector(channelId)).distinctUntilChanged();
    }

    public final Observable<ModelCall> observeCallForPrivateChannel() {
        // A private selected channel maps to that channel's call. A missing or non-private one
        // goes to NullObservableFunc.
        return this.stores.channelsSelected.selectedChannel.compose(AppTransformers.switchMapObservableFuncOrDefaultObservableFunc(NonPrivateChannelFilter.getInstance(), NullObservableFunc.getInstance(), ChannelCallMapper.getInstance())).distinctUntilChanged();
    }

    public final void ring(Context context, long channelId, List<Long> recipients) {
        // The message id is 0 when no call is known for the channel.
        String ringXContextProperties = AnalyticsUtils.getRingXContextProperties(getCallMessageId(channelId));
        RestAPI.getApi().ring(ringXContextProperties, channelId, new RestAPIParams.Ring(recipients)).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui()).compose(context != null ? AppTransformers.subscribeWithRestClient(NoOpRingCallback.getInstance(), context) : AppTransformers.subscribeEmpty(getClass()));
    }

    final long getCallMessageId(long channelId) {
        ModelCall modelCall = this.calls.get(Long.valueOf(channelId));
        // Returns 0 both for an unknown channel and for a requested placeholder.
        return modelCall != null ? modelCall.getMessageId() : 0;
    }

    final void ringPrivateChannel(long channelId) {
        // Id 0 means no channel. Only channels that already have an entry are rung, including
        // requested placeholders.
        if (channelId != 0 && this.calls.containsKey(Long.valueOf(channelId))) {
            ModelChannel channel = this.stores.channels.getChannel(channelId);
            if (channel != null && channel.isPrivate() && !channel.isManaged()) {
                // With a null context the request goes to subscribeEmpty instead of the
                // rest-client subscriber.
                ring(null, channelId, null);
            }
        }
    }

    final void emitCalls(boolean shouldEmit) {
        if (shouldEmit) {
            // Emits a copy, so later changes to calls do not alter a map that subscribers already
            // hold.
            this.callsSubject.onNext(new HashMap(this.calls));
        }
    }

    /**
     * Joining the voice of a private channel rings its other recipients: at once when its call is
     * known, or else when the call is requested. Any other channel, or none, leaves none pending.
     */
    final void handleVoiceChannelSelected(long channelId) {
        ModelChannel channel = this.stores.channels.getChannel(channelId);
        this.pendingCallChannelId = channel != null && channel.isPrivate() ? channelId : 0;
        ringPrivateChannel(this.pendingCallChannelId);
        requestCall();
    }

    final void requestCall() {
        // Requests a call only when the connection is ready, nothing is ringing, a positive
        // channel id is pending and that channel has no entry yet. The entry added below turns
        // repeat calls into no-ops. A call so requested rings the channel's other recipients.
        if (this.connectionReady && this.ringingCallId == 0 && this.pendingCallChannelId > 0 && !this.calls.containsKey(Long.valueOf(this.pendingCallChannelId))) {
            // a null entry marks the call as already requested
            this.calls.put(Long.valueOf(this.pendingCallChannelId), null);
            this.stores.callRequests.dispatch(new StoreCallRequests.RequestCallAction(this.pendingCallChannelId));
            ringPrivateChannel(this.pendingCallChannelId);
        }
    }
}
