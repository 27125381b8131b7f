package com.caldavio.views;

public final class VoiceUserViewMappings {
    /**
     * Maps VoiceState ordinals to case numbers 1 and 2; states not listed stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VoiceUserView.VoiceState.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[VoiceUserView.VoiceState.SPEAKING.ordinal()] = 1;
        $EnumSwitchMapping$0[VoiceUserView.VoiceState.MUTED.ordinal()] = 2;
        // Same scheme for a second switch over the same enum.
        $EnumSwitchMapping$1 = new int[VoiceUserView.VoiceState.values().length];
        $EnumSwitchMapping$1[VoiceUserView.VoiceState.DISCONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$1[VoiceUserView.VoiceState.RINGING.ordinal()] = 2;
    }

    public VoiceUserViewMappings() {
        super();
    }
}
