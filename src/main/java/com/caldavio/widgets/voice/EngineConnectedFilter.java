/*
 * Predicate that maps a voice engine state to true only when the engine is connected.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelVoice;

import rx.functions.Func1;

final class EngineConnectedFilter implements Func1 {
    private static final EngineConnectedFilter INSTANCE = new EngineConnectedFilter();

    private EngineConnectedFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object state) {
        // This is a reference comparison on the enum, so any other state, or null, gives false.
        return Boolean.valueOf((ModelVoice.EngineState) state == ModelVoice.EngineState.CONNECTED);
    }
}
