package com.caldavio.widgets.voice;

import com.caldavio.stores.VoiceEngineStore;

import rx.functions.Func1;

final class UserSettingsFunc implements Func1 {
    private static final UserSettingsFunc INSTANCE = new UserSettingsFunc();

    private UserSettingsFunc() {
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
