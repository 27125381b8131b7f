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

import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import java.util.Arrays;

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
      ServerState.Channel group = server.state().createGroupDm(seed.alice.id, Arrays.asList(seed.bob.id, seed.carol.id));
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // The group is selected before the panel is attached, so the panel opens on that channel.
      StoreStream.getChannelsSelected().select(first(StoreStream.getChannels().get(group.id), channel -> channel != null));
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      WidgetVoiceDM panel = new WidgetVoiceDM();
      activity.getSupportFragmentManager().beginTransaction().add(R.id.app_activity_content, panel).commitNow();
      View view = panel.getView();
      ViewGroup ringing = view.findViewById(R.id.voice_dm_ringing);
      ViewGroup participants = view.findViewById(R.id.voice_dm_participants);
      TextView status = view.findViewById(R.id.voice_dm_status);
      // The panel is hidden while no one is in the group's voice.
      assertEquals(View.GONE, view.getVisibility());

      // bob is in the group's voice; alice joins it: the call is requested and rings carol, not bob
      server.state().setVoiceState(seed.bob.id, null, group.id, false, false, null);
      StoreStream.getVoiceChannelSelected().set(group.id);
      // Two participants and one ringing row show that the ring skips a member already in voice.
      waitFor(() -> view.getVisibility() == View.VISIBLE && participants.getChildCount() == 2 && ringing.getChildCount() == 1
          && status.getText().toString().equals("Voice connected"));
      assertEquals("carol", ((TextView) ringing.getChildAt(0).findViewById(R.id.voice_dm_user_name)).getText().toString());

      // stop ringing carol, then ring her again
      ringing.getChildAt(0).findViewById(R.id.voice_dm_user_stop_ringing).performClick();
      // Stopping the ring on a row removes that row.
      waitFor(() -> ringing.getChildCount() == 0);
      view.findViewById(R.id.voice_dm_ring).performClick();
      waitFor(() -> ringing.getChildCount() == 1);

      // bob leaves and alice sees him go; alice leaves, then joins again from the panel
      server.state().setVoiceState(seed.bob.id, null, null, false, false, null);
      waitFor(() -> participants.getChildCount() == 1);
      StoreStream.getVoiceChannelSelected().set(0);
      // With the current user out of voice, the list empties and the status changes to "Call
      // ongoing".
      waitFor(() -> participants.getChildCount() == 0 && status.getText().toString().equals("Call ongoing"));
      view.findViewById(R.id.voice_dm_join).performClick();
      waitFor(() -> participants.getChildCount() == 1 && status.getText().toString().equals("Voice connected"));

      StoreStream.getVoiceChannelSelected().set(0);
      // Waits until the group's voice states are empty before clearing the selection and the
      // session.
      first(StoreStream.getVoiceStates().get(0, group.id), states -> states.isEmpty());
      StoreStream.getChannelsSelected().select(null);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

}
