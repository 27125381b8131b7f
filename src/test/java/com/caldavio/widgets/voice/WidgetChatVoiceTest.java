package com.caldavio.widgets.voice;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.caldavio.utilities.voice.VoiceEngineDiscord;
import com.caldavio.views.VoiceUserView;
import com.caldavio.widgets.user.WidgetUserSettings;
import com.discorb.R;
import com.renlalix.super_bar.SuperBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WidgetChatVoiceTest {

  @Test
  public void theVoiceBarShowsTheJoinedChannelItsSpeakersPushToTalkAndLeaves() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits until the store holds the voice channel, so that selecting it later has a channel to
      // join.
      first(StoreStream.getChannels().get(seed.voice.id), channel -> channel != null);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      WidgetChatVoice bar = new WidgetChatVoice();
      // commitNow attaches the fragment synchronously, so getView below returns its view.
      activity.getSupportFragmentManager().beginTransaction().add(R.id.app_activity_content, bar).commitNow();
      View view = bar.getView();
      TextView status = view.findViewById(R.id.chat_voice_status);
      ViewGroup users = view.findViewById(R.id.chat_voice_users);

      // joined from the channel list; bob joins too
      StoreStream.getVoiceChannelSelected().set(seed.voice.id);
      waitFor(() -> view.getVisibility() == View.VISIBLE && status.getText().toString().equals("Voice connected"));
      assertEquals("Test Guild / " + seed.voice.name, ((TextView) view.findViewById(R.id.chat_voice_title)).getText().toString());
      // Pushing a voice state from the server side adds a second member to the channel without a
      // second app.
      server.state().setVoiceState(seed.bob.id, seed.guild.id, seed.voice.id, false, false, "bob-session");
      waitFor(() -> users.getChildCount() == 2);
      // The current user's row is the first child.
      assertEquals("alice", users.getChildAt(0).getContentDescription());

      // on bob's sheet alice mutes him and turns him down to 40 before his voice client connects
      WidgetUserSettings.show(activity.getSupportFragmentManager(), seed.bob.id, seed.voice.id);
      // Waits until the sheet is shown and its name is filled, so the clicks below land on a
      // loaded sheet.
      waitFor(() -> sheet(activity) != null && ((TextView) sheet(activity).findViewById(R.id.user_settings_name)).getText().length() > 0);
      sheet(activity).findViewById(R.id.user_settings_mute).performClick();
      slide(sheet(activity).findViewById(R.id.user_settings_volume), 0.4f);
      // At this point mute and volume 40 exist only in the store, because the engine has no entry
      // for bob until his client connects below.
      waitFor(() -> VoiceEngineStore.isUserMuted(seed.bob.id).toBlocking().first() && VoiceEngineStore.getUserVolumeObservable(seed.bob.id).toBlocking().first() == 40);

      // bob's voice client connects: the engine takes him muted at that volume, and hears him speak
      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      // Takes a snapshot of the engine's users, so the newly connected one can be found as the key
      // missing from it.
      Set<Long> earlier = new HashSet<>(engine.voiceUsers.keySet());
      // Opens a raw websocket to the server's voice endpoint. replaceFirst turns the http scheme
      // into ws, and https into wss.
      WebSocket bobVoice = new OkHttpClient().newWebSocket(new Request.Builder().url(server.getBaseUrl().replaceFirst("^http", "ws") + "voice").build(), new WebSocketListener() { });
      bobVoice.send("{\"op\":\"identify\",\"d\":{\"server_id\":" + seed.guild.id + ",\"channel_id\":" + seed.voice.id
          + ",\"user_id\":" + seed.bob.id + ",\"token\":\"" + server.state().issueToken(seed.bob.id) + "\"}}");
      waitFor(() -> !earlier.containsAll(engine.voiceUsers.keySet()));
      long bobSsrc = engine.voiceUsers.keySet().stream().filter(ssrc -> !earlier.contains(ssrc)).findFirst().get();
      // The engine's entry for the new user holds its mute flag and volume, so true and 40 show
      // that the sheet's choices were applied on arrival.
      assertEquals(Arrays.asList(true, 40f), Arrays.asList(engine.voiceUsers.get(bobSsrc)));
      engine.speak(bobSsrc, true);
      // Speaking changes only the second row, while the current user's row stays connected.
      waitFor(() -> ((VoiceUserView) users.getChildAt(1)).getVoiceState() == VoiceUserView.VoiceState.SPEAKING);
      assertEquals(VoiceUserView.VoiceState.CONNECTED, ((VoiceUserView) users.getChildAt(0)).getVoiceState());

      // unmuted and turned up again while he is connected
      sheet(activity).findViewById(R.id.user_settings_mute).performClick();
      slide(sheet(activity).findViewById(R.id.user_settings_volume), 1f);
      // Engine settings are keyed by method name plus SSRC. A slider share of 1 arrives at the
      // engine as volume 100.
      waitFor(() -> Boolean.FALSE.equals(engine.settings.get("muteUser:" + bobSsrc)) && Float.valueOf(100f).equals(engine.settings.get("setUserPlayoutVolume:" + bobSsrc)));
      // Close code 1000 is the normal websocket closure.
      bobVoice.close(1000, null);

      // push to talk: the button shows in that mode and transmits while pressed
      View pushToTalk = view.findViewById(R.id.chat_voice_push_to_talk);
      assertEquals(View.GONE, pushToTalk.getVisibility());
      VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.PUSH_TO_TALK);
      waitFor(() -> pushToTalk.getVisibility() == View.VISIBLE);
      assertTrue(((TextView) view.findViewById(R.id.chat_voice_self_state)).getText().toString().contains("Push to talk"));
      // Press and release are sent as raw touch events, and the engine setting is checked right
      // after each one without waiting.
      pushToTalk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
      assertEquals(Boolean.TRUE, engine.settings.get("setPTTActive"));
      pushToTalk.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
      assertEquals(Boolean.FALSE, engine.settings.get("setPTTActive"));
      // Switches back to voice activity so that later steps run outside push-to-talk.
      VoiceEngineStore.setInputMode(VoiceEngineDiscord.InputMode.VOICE_ACTIVITY);

      // the output volume of the voice settings reaches the engine
      Intent voiceSettings = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.SETTINGS_VOICE.name());
      // A second activity is built only to reach its output-volume slider.
      SuperBar output = (SuperBar) Robolectric.buildActivity(AppActivity.class, voiceSettings).setup().get().findViewById(R.id.settings_voice_output_volume);
      slide(output, 0.6f);
      // A share of 0.6 on the slider arrives at the engine as 60.
      waitFor(() -> Float.valueOf(60f).equals(engine.settings.get("setSpeakerVolume")));
      // Setting the current user's volume through the store changes the engine's speaker volume as
      // well.
      VoiceEngineStore.setCurrentUserVolume(100);
      waitFor(() -> Float.valueOf(100f).equals(engine.settings.get("setSpeakerVolume")));

      // a tap opens the full-screen view of the channel
      view.findViewById(R.id.chat_voice_connected).performClick();
      Intent opened = shadowOf(activity).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.VOICE_FULLSCREEN, ScreenAux.getScreenType(opened));

      view.findViewById(R.id.chat_voice_disconnect).performClick();
      waitFor(() -> view.getVisibility() == View.GONE);
      // Waits until the voice states for the channel no longer list the current user.
      first(StoreStream.getVoiceStates().get(seed.guild.id, seed.voice.id), states -> !states.containsKey(seed.alice.id));
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  private static View sheet(AppActivity activity) {
    // Runs queued main-looper work first, so a sheet just requested by show has been committed and
    // can be found by tag.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("WidgetUserSettings");
    return sheet == null ? null : sheet.getView();
  }

  /** Drags the bar's control to the given share of its length, as a finger does. */
  private static void slide(SuperBar bar, float share) {
    // The control's radius is 8 dp converted to pixels. The usable track runs from one radius in
    // to one radius short of the end.
    float radius = 8 * bar.getResources().getDisplayMetrics().density;
    // Laying the bar out at 400 by 48 fixes the geometry the touch position is computed from, and
    // y = 24 is its vertical middle.
    bar.layout(0, 0, 400, 48);
    // At density 1 the radius is 8, so a share of 0.4 gives x = 8 + 0.4 × 384 = 161.6.
    float x = radius + share * (400 - 2 * radius);
    bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 24, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 24, 0));
  }
}
