package com.caldavio.widgets.voice;

import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.utilities.press.OnPressListener;

final class VoicePressListener implements OnPressListener.OnPress {
    private static final VoicePressListener INSTANCE = new VoicePressListener();

    private VoicePressListener() {
    }

    public static OnPressListener.OnPress getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onPress(boolean pressed) {
        // The pressed flag goes straight to VoiceEngineStore.setPushToTalkActive. The listener keeps no
        // state of its own.
        VoiceEngineStore.setPushToTalkActive(pressed);
    }
}
