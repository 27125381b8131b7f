package com.caldavio.widgets.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.stubs.engine.ShadowVoiceEngineBinding;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.caldavio.views.VoiceUserView;
import com.discorb.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class WidgetChatVoiceTest {

  @Test
  public void theVoiceBarShowsTheJoinedChannelItsSpeakersPushToTalkAndLeaves() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      StoreStream.getChannels().get(seed.voice.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      WidgetChatVoice bar = new WidgetChatVoice();
      activity.getSupportFragmentManager().beginTransaction().add(R.id.app_activity_content, bar).commitNow();
      View view = bar.getView();
      TextView status = view.findViewById(R.id.chat_voice_status);
      ViewGroup users = view.findViewById(R.id.chat_voice_users);

      // joined from the channel list; bob joins too
      StoreStream.getVoiceChannelSelected().set(seed.voice.id);
      await(() -> view.getVisibility() == View.VISIBLE && status.getText().toString().equals("Voice connected"));
      assertEquals("Test Guild / " + seed.voice.name, ((TextView) view.findViewById(R.id.chat_voice_title)).getText().toString());
      server.state().setVoiceState(seed.bob.id, seed.guild.id, seed.voice.id, false, false, "bob-session");
      await(() -> users.getChildCount() == 2);
      assertEquals("alice", users.getChildAt(0).getContentDescription());

      // bob's voice client connects; the engine hears him speak, and alice mutes him and turns him down
      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      Set<Long> earlier = new HashSet<>(engine.voiceUsers.keySet());
      WebSocket bobVoice = new OkHttpClient().newWebSocket(new Request.Builder().url(server.getBaseUrl().replaceFirst("^http", "ws") + "voice").build(), new WebSocketListener() { });
      bobVoice.send("{\"op\":\"identify\",\"d\":{\"server_id\":" + seed.guild.id + ",\"channel_id\":" + seed.voice.id
          + ",\"user_id\":" + seed.bob.id + ",\"token\":\"" + server.state().issueToken(seed.bob.id) + "\"}}");
      await(() -> !earlier.containsAll(engine.voiceUsers.keySet()));
      long bobSsrc = engine.voiceUsers.keySet().stream().filter(ssrc -> !earlier.contains(ssrc)).findFirst().get();
      engine.speak(bobSsrc, true);
      await(() -> ((VoiceUserView) users.getChildAt(1)).getVoiceState() == VoiceUserView.VoiceState.SPEAKING);
      assertEquals(VoiceUserView.VoiceState.CONNECTED, ((VoiceUserView) users.getChildAt(0)).getVoiceState());
      VoiceEngineStore.toggleUserMute(seed.bob.id);
      VoiceEngineStore.setUserVolume(seed.bob.id, 40);
      await(() -> Boolean.TRUE.equals(engine.settings.get("muteUser:" + bobSsrc)) && Float.valueOf(40f).equals(engine.settings.get("setUserPlayoutVolume:" + bobSsrc)));
      VoiceEngineStore.toggleUserMute(seed.bob.id);
      VoiceEngineStore.setUserVolume(seed.bob.id, 100);
      bobVoice.close(1000, null);

      // push to talk: the button shows in that mode and transmits while pressed
      View pushToTalk = view.findViewById(R.id.chat_voice_push_to_talk);
      assertEquals(View.GONE, pushToTalk.getVisibility());
      VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.PUSH_TO_TALK);
      await(() -> pushToTalk.getVisibility() == View.VISIBLE);
      assertTrue(((TextView) view.findViewById(R.id.chat_voice_self_state)).getText().toString().contains("Push to talk"));
      pushToTalk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
      assertEquals(Boolean.TRUE, engine.settings.get("setPTTActive"));
      pushToTalk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
      assertEquals(Boolean.FALSE, engine.settings.get("setPTTActive"));
      VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.VOICE_ACTIVITY);

      // a tap opens the full-screen view of the channel
      view.findViewById(R.id.chat_voice_connected).performClick();
      Intent opened = shadowOf(activity).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.VOICE_FULLSCREEN, ScreenAux.getScreenType(opened));

      view.findViewById(R.id.chat_voice_disconnect).performClick();
      await(() -> view.getVisibility() == View.GONE);
      StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id).filter(states -> !states.containsKey(seed.alice.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  private static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
