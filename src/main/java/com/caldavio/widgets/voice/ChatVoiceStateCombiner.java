/*
 * Shared combiner that packs the latest view state, channel voice key and keyboard-closed flag
 * into one WidgetChatVoice.ChatVoiceState.
 */
package com.caldavio.widgets.voice;

import rx.functions.Func3;

final class ChatVoiceStateCombiner implements Func3 {
    private static final ChatVoiceStateCombiner INSTANCE = new ChatVoiceStateCombiner();

    private ChatVoiceStateCombiner() {
    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object viewState, Object voiceKey, Object keyboardClosed) {
        // The argument order must match the sources in the combining call; the Boolean stays
        // boxed, so a null flag is not rejected here.
        return new WidgetChatVoice.ChatVoiceState((WidgetChatVoice.ChatVoiceState.ChatVoiceViewState) viewState, (WidgetChatVoice.ChatVoiceState.ChannelVoiceKey) voiceKey, (Boolean) keyboardClosed);
    }
}
