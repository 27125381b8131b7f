/*
 * Checks that the push-to-talk listener's press and release reach the voice engine as the
 * setPTTActive setting. Preferences, the REST client and the stores are initialised on the
 * Robolectric application. The shadow engine binding records each setting the listener passes on.
 */
package com.caldavio.widgets.voice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.engine.ShadowVoiceEngineBinding;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoicePressListenerTest {

  @Test
  public void pressingAndReleasingPushToTalkSetsTheEnginesTransmission() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    // latest returns the most recently created shadow binding, so it is read after the stores are
    // initialised.
    ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();

    VoicePressListener.getInstance().onPress(true);
    assertEquals(Boolean.TRUE, engine.settings.get("setPTTActive"));
    VoicePressListener.getInstance().onPress(false);
    assertEquals(Boolean.FALSE, engine.settings.get("setPTTActive"));
  }
}
