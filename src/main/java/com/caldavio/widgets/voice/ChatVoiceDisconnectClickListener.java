/*
 * Click listener for the voice bar's disconnect button, installed once in
 * WidgetChatVoice.onCreateView. A click calls leaveVoiceChannel, which sets the selected voice
 * channel to 0.
 */
package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Stateless, so one shared instance serves every view. A click simply invokes
 * WidgetChatVoice.leaveVoiceChannel.
 */
final class ChatVoiceDisconnectClickListener implements View.OnClickListener {
    private static final ChatVoiceDisconnectClickListener INSTANCE = new ChatVoiceDisconnectClickListener();

    private ChatVoiceDisconnectClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        WidgetChatVoice.leaveVoiceChannel();
    }
}
