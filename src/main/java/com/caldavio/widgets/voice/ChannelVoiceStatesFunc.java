/*
 * Shared, stateless Rx mapping that turns a map of voice states into its entry count, boxed as an
 * Integer.
 */
package com.caldavio.widgets.voice;

import java.util.Map;

import rx.functions.Func1;

/**
 * The voice states of a channel give how many users are in it.
 */
final class ChannelVoiceStatesFunc implements Func1 {
    private static final ChannelVoiceStatesFunc INSTANCE = new ChannelVoiceStatesFunc();

    private ChannelVoiceStatesFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object voiceStates) {
        // An empty map yields 0. Any input that is not a Map fails the cast with
        // ClassCastException.
        return Integer.valueOf(((Map) voiceStates).size());
    }
}
