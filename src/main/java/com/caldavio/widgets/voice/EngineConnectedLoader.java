/*
 * Shared, stateless Rx function that, whatever it is applied to, returns VoiceEngineStore's
 * engine-state stream mapped through EngineConnectedFilter.
 */
package com.caldavio.widgets.voice;

import com.caldavio.stores.VoiceEngineStore;

import rx.functions.Func1;

final class EngineConnectedLoader implements Func1 {
    private static final EngineConnectedLoader INSTANCE = new EngineConnectedLoader();

    private EngineConnectedLoader() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The input is ignored. Every emission maps to the engine-state stream combined with
        // EngineConnectedFilter.
        return VoiceEngineStore.getEngineStateObservable().map(EngineConnectedFilter.getInstance());
    }
}
