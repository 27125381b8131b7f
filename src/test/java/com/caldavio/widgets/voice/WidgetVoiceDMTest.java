package com.caldavio.widgets.voice;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceDMTest {

  @Test
  public void theCallPanelJoinsRingsAndStopsRinging() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      ModelChannel dm = first(StoreStream.getChannels().get(seed.dm.id), channel -> channel != null);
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
      waitFor(() -> view.getVisibility() == View.VISIBLE && ringing.getChildCount() == 1);
      assertEquals("Call ongoing", ((TextView) view.findViewById(R.id.voice_dm_status)).getText().toString());
      view.findViewById(R.id.voice_dm_join).performClick();
      waitFor(() -> participants.getChildCount() == 1 && ringing.getChildCount() == 0
          && ((TextView) view.findViewById(R.id.voice_dm_status)).getText().toString().equals("Voice connected"));
      assertEquals("alice", ((TextView) participants.getChildAt(0).findViewById(R.id.voice_dm_user_name)).getText().toString());

      // ring bob, then stop ringing him
      view.findViewById(R.id.voice_dm_ring).performClick();
      waitFor(() -> ringing.getChildCount() == 1);
      assertEquals("bob", ((TextView) ringing.getChildAt(0).findViewById(R.id.voice_dm_user_name)).getText().toString());
      ringing.getChildAt(0).findViewById(R.id.voice_dm_user_stop_ringing).performClick();
      waitFor(() -> ringing.getChildCount() == 0);

      StoreStream.getVoiceChannelSelected().set(0);
      first(StoreStream.getVoiceStates().get(0, seed.dm.id), states -> states.isEmpty());
      StoreStream.getChannelsSelected().select(null);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

}
