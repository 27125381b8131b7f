/*
 * Click listener for the connected area of the voice bar. configureUI binds a new one for each
 * view state, and a click calls WidgetChatVoice.openFullscreen, which launches the full-screen
 * voice view.
 */
package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Holds the fragment and the view state that was current when bound. A later click acts on that
 * view state, not on whatever is displayed now, and forwards to openFullscreen.
 */
final class ChatVoiceFullscreenClick implements View.OnClickListener {
    private final WidgetChatVoice chatVoiceFragment;
    private final WidgetChatVoice.ChatVoiceState.ChatVoiceViewState viewState;

    private ChatVoiceFullscreenClick(WidgetChatVoice chatVoiceFragment, WidgetChatVoice.ChatVoiceState.ChatVoiceViewState chatVoiceViewState) {
        this.chatVoiceFragment = chatVoiceFragment;
        this.viewState = chatVoiceViewState;
    }

    public static View.OnClickListener create(WidgetChatVoice chatVoiceFragment, WidgetChatVoice.ChatVoiceState.ChatVoiceViewState chatVoiceViewState) {
        return new ChatVoiceFullscreenClick(chatVoiceFragment, chatVoiceViewState);
    }

    @Override
    public final void onClick(View view) {
        // openFullscreen reads only viewState.channel's id and the fragment's context. A stale
        // view state therefore still opens the channel it showed.
        WidgetChatVoice.openFullscreen(this.chatVoiceFragment, this.viewState);
    }
}
