package com.caldavio.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stubs.engine.ShadowVoiceEngineBinding;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceConnectionTest {

  @Test
  public void joiningAVoiceChannelConnectsTheEngineAndSelfMuteReachesEngineAndServer() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      StoreStream.getChannels().get(seed.voice.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      StoreStream.getVoiceChannelSelected().set(seed.voice.id);
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(ModelVoice.EngineState.CONNECTED, VoiceEngineStore.getEngineStateObservable().toBlocking().first());
      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      assertEquals("aes256_gcm", engine.encryptionMode);
      assertEquals(32, engine.secretKey.length);
      assertTrue(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id).toBlocking().first().containsKey(seed.alice.id));

      VoiceEngineStore.subscribeSelfMuteToggle();
      StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id).filter(states -> states.get(seed.alice.id).isSelfMute()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(Boolean.TRUE, engine.settings.get("muteLocalUser"));

      StoreStream.getVoiceChannelSelected().set(0);
      StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id).filter(states -> states.isEmpty()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(ModelVoice.EngineState.DISCONNECTED, VoiceEngineStore.getEngineStateObservable().toBlocking().first());
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
