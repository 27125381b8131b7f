package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Captures the ChatVoiceState at bind time. A click passes that state and the tapped view to
 * WidgetChatVoice.access$1600.
 */
final class ChatVoiceItemClick implements View.OnClickListener {
    private final WidgetChatVoice.ChatVoiceState chatVoiceState;

    private ChatVoiceItemClick(WidgetChatVoice.ChatVoiceState chatVoiceState) {
        this.chatVoiceState = chatVoiceState;
    }

    public static View.OnClickListener create(WidgetChatVoice.ChatVoiceState chatVoiceState) {
        return new ChatVoiceItemClick(chatVoiceState);
    }

    @Override
    public final void onClick(View view) {
        WidgetChatVoice.access$1600(this.chatVoiceState, view);
    }
}
