package com.caldavio.widgets.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceDMTest {

  @Test
  public void theCallPanelJoinsRingsAndStopsRinging() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      ModelChannel dm = StoreStream.getChannels().get(seed.dm.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getChannelsSelected().select(dm);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      WidgetVoiceDM panel = new WidgetVoiceDM();
      activity.getSupportFragmentManager().beginTransaction().add(R.id.app_activity_content, panel).commitNow();
      View view = panel.getView();
      ViewGroup ringing = view.findViewById(R.id.voice_dm_ringing);
      ViewGroup participants = view.findViewById(R.id.voice_dm_participants);
      assertEquals(View.GONE, view.getVisibility());

      // bob calls: alice is rung and may join
      server.state().ring(seed.bob.id, seed.dm.id, null, true);
      await(() -> view.getVisibility() == View.VISIBLE && ringing.getChildCount() == 1);
      assertEquals("Call ongoing", ((TextView) view.findViewById(R.id.voice_dm_status)).getText().toString());
      view.findViewById(R.id.voice_dm_join).performClick();
      await(() -> participants.getChildCount() == 1 && ringing.getChildCount() == 0
          && ((TextView) view.findViewById(R.id.voice_dm_status)).getText().toString().equals("Voice connected"));
      assertEquals("alice", ((TextView) participants.getChildAt(0).findViewById(R.id.voice_dm_user_name)).getText().toString());

      // ring bob, then stop ringing him
      view.findViewById(R.id.voice_dm_ring).performClick();
      await(() -> ringing.getChildCount() == 1);
      assertEquals("bob", ((TextView) ringing.getChildAt(0).findViewById(R.id.voice_dm_user_name)).getText().toString());
      ringing.getChildAt(0).findViewById(R.id.voice_dm_user_stop_ringing).performClick();
      await(() -> ringing.getChildCount() == 0);

      StoreStream.getVoiceChannelSelected().set(0);
      StoreStream.getVoiceStates().get(0, seed.dm.id).filter(states -> states.isEmpty()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getChannelsSelected().select(null);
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
