/*
 * Follows one voice session. Selecting the seeded voice channel connects the voice connection and
 * the engine binding, and self-mute travels to the server's voice states and to the engine
 * settings. Deselecting disconnects, a second login replaces stale voice states, and Bluetooth
 * state broadcasts update the headset state. Steps that cross threads wait with first(...) or
 * waitFor instead of reading once.
 */
package com.caldavio.stores;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stubs.engine.ShadowVoiceEngineBinding;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceConnectionTest {

  @Test
  public void joiningAVoiceChannelConnectsTheEngineAndSelfMuteReachesEngineAndServer() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for the voice channel to reach the channels store before selecting it.
      first(StoreStream.getChannels().get(seed.voice.id), channel -> channel != null);

      StoreStream.getVoiceChannelSelected().set(seed.voice.id);
      // Blocks until the connection reports CONNECTED; the engine state is read only after that.
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(ModelVoice.EngineState.CONNECTED, VoiceEngineStore.getEngineStateObservable().toBlocking().first());
      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      // The engine was handed this mode and a 32-byte key, the key size AES-256 takes.
      assertEquals("aes256_gcm", engine.encryptionMode);
      assertEquals(32, engine.secretKey.length);
      assertTrue(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id).toBlocking().first().containsKey(seed.alice.id));

      VoiceEngineStore.subscribeSelfMuteToggle();
      // Waits for seed.alice's voice state to show self-mute, then for the engine's muteLocalUser
      // setting to follow.
      first(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id), states -> states.get(seed.alice.id).isSelfMute());
      waitFor(() -> Boolean.TRUE.equals(engine.settings.get("muteLocalUser")));

      // 0 deselects the channel; the states map empties and the engine ends DISCONNECTED.
      StoreStream.getVoiceChannelSelected().set(0);
      first(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id), states -> states.isEmpty());
      assertEquals(ModelVoice.EngineState.DISCONNECTED, VoiceEngineStore.getEngineStateObservable().toBlocking().first());

      // Bob leaves voice while alice is signed out: her next connection's states replace the old ones.
      server.state().setVoiceState(seed.bob.id, seed.guild.id, seed.voice.id, false, false, "bobs");
      // Confirms the joined state is in the store before signing out.
      first(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id), states -> states.containsKey(seed.bob.id));
      StoreStream.getAuthSession().setAuthToken(null);
      server.state().setVoiceState(seed.bob.id, seed.guild.id, null, false, false, "bobs");
      logIn("alice@example.com", Seed.PASSWORD);
      // After the new login the store holds no entry for seed.bob, so states from the old
      // connection were not kept.
      first(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id), states -> states.isEmpty());
      StoreStream.getAuthSession().setAuthToken(null);

      // Bluetooth switched on, then off: the headset state's adapter flag follows.
      application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
      // STATE_ON clears the adapter-disabled flag and STATE_OFF sets it again.
      waitFor(() -> !VoiceEngineStore.getHeadsetStateObservable().toBlocking().first().isBluetoothAdapterDisabled());
      application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
      waitFor(() -> VoiceEngineStore.getHeadsetStateObservable().toBlocking().first().isBluetoothAdapterDisabled());
    }
  }
}
