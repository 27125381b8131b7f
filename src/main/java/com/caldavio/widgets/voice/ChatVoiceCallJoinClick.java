/*
 * Click listener for the voice bar's join-call text. WidgetChatVoice.configureUI creates one for
 * each joinable state, and a click forwards to joinCall, which selects the captured voiceKey's
 * channel as the voice channel.
 */
package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Captures the ChatVoiceState at bind time. A click passes that state and the tapped view to
 * WidgetChatVoice.joinCall.
 */
final class ChatVoiceCallJoinClick implements View.OnClickListener {
    private final WidgetChatVoice.ChatVoiceState chatVoiceState;

    private ChatVoiceCallJoinClick(WidgetChatVoice.ChatVoiceState chatVoiceState) {
        this.chatVoiceState = chatVoiceState;
    }

    public static View.OnClickListener create(WidgetChatVoice.ChatVoiceState chatVoiceState) {
        return new ChatVoiceCallJoinClick(chatVoiceState);
    }

    @Override
    public final void onClick(View view) {
        WidgetChatVoice.joinCall(this.chatVoiceState, view);
    }
}
