package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Holds the fragment and the view state that was current when bound. A later click acts on that
 * view state, not on whatever is displayed now, and forwards to access$1700.
 */
final class ChatVoiceActionClick implements View.OnClickListener {
    private final WidgetChatVoice chatVoiceFragment;
    private final WidgetChatVoice.ChatVoiceState.ChatVoiceViewState viewState;

    private ChatVoiceActionClick(WidgetChatVoice chatVoiceFragment, WidgetChatVoice.ChatVoiceState.ChatVoiceViewState chatVoiceViewState) {
        this.chatVoiceFragment = chatVoiceFragment;
        this.viewState = chatVoiceViewState;
    }

    public static View.OnClickListener create(WidgetChatVoice chatVoiceFragment, WidgetChatVoice.ChatVoiceState.ChatVoiceViewState chatVoiceViewState) {
        return new ChatVoiceActionClick(chatVoiceFragment, chatVoiceViewState);
    }

    @Override
    public final void onClick(View view) {
        WidgetChatVoice.access$1700(this.chatVoiceFragment, this.viewState);
    }
}
