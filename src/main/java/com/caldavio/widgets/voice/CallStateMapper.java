/*
 * Maps a ModelCall to an observable of WidgetVoiceDM.Model. It combines three streams: a connected
 * flag derived from the selected voice channel id through CallChannelFilter and
 * EngineConnectedLoader, the ringing users, and items built from the call channel's voice states
 * by DmMapCombiner. DmStateCombiner then merges the three.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelCall;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppTransformers;

import rx.Observable;
import rx.functions.Func1;

final class CallStateMapper implements Func1 {
    private static final CallStateMapper INSTANCE = new CallStateMapper();

    private CallStateMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        ModelCall modelCall = (ModelCall) value;
        // distinctUntilChanged on the flag and on the items stops repeated equal values from
        // rebuilding the model.
        return Observable.combineLatest(StoreStream.getVoiceChannelSelected().getId().compose(AppTransformers.switchMapValueOrDefaultObservableFunc(new CallChannelFilter(modelCall), Boolean.valueOf(false), EngineConnectedLoader.getInstance())).distinctUntilChanged(), StoreStream.getUsers().get(modelCall.getRinging()), StoreStream.getVoiceStates().get(0, modelCall.getChannelId()).switchMap(DmMapCombiner.getInstance()).distinctUntilChanged(), DmStateCombiner.getInstance());
    }
}
