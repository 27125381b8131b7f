package com.caldavio.widgets.voice;

import android.view.View;

/**
 * Stateless, so one shared instance serves every view. A click simply invokes
 * WidgetChatVoice.access$1500.
 */
final class ChatVoiceClickListener implements View.OnClickListener {
    private static final ChatVoiceClickListener INSTANCE = new ChatVoiceClickListener();

    private ChatVoiceClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        WidgetChatVoice.access$1500();
    }
}
