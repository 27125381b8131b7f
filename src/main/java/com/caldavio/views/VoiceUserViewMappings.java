/*
 * Maps each VoiceUserView.VoiceState ordinal to a case number, filled once when the class loads.
 * States not set in the static block keep the array default of 0, so lookups for them return 0.
 */
package com.caldavio.views;

public final class VoiceUserViewMappings {
    public static final int[] RING_COLOR_CASES = new int[VoiceUserView.VoiceState.values().length];
    public static final int[] FADE_CASES;

    static {
        RING_COLOR_CASES[VoiceUserView.VoiceState.SPEAKING.ordinal()] = 1;
        RING_COLOR_CASES[VoiceUserView.VoiceState.MUTED.ordinal()] = 2;
        FADE_CASES = new int[VoiceUserView.VoiceState.values().length];
        FADE_CASES[VoiceUserView.VoiceState.DISCONNECTED.ordinal()] = 1;
        FADE_CASES[VoiceUserView.VoiceState.RINGING.ordinal()] = 2;
    }

    public VoiceUserViewMappings() {
        super();
    }
}
