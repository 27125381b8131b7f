package com.caldavio.widgets.voice;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetVoiceCallIncomingTest {

  @Test
  public void acceptingAnIncomingCallJoinsItsVoiceAndTheScreenClosesWhenTheRingingStops() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits until the DM channel is in the store before the server rings it.
      first(StoreStream.getChannels().get(seed.dm.id), channel -> channel != null);

      server.state().ring(seed.bob.id, seed.dm.id, null, true);
      first(StoreStream.getCallsIncoming().observeRinging(), ids -> ids.contains(seed.dm.id));
      Intent intent = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.INCOMING_CALL.name());
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      TextView title = (TextView) activity.findViewById(R.id.voice_call_incoming_title);
      // The caller is shown by username with an '@' prefix.
      waitFor(() -> title.getText().toString().equals("@bob"));

      activity.findViewById(R.id.voice_call_incoming_accept).performClick();
      // The screen finishes on accept, before the connection state is checked.
      waitFor(activity::isFinishing);
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      // The DM's voice states are read with 0 as the guild id.
      assertTrue(first(StoreStream.getVoiceStates().get(0, seed.dm.id), states -> states.containsKey(seed.alice.id)).containsKey(seed.alice.id));

      // Selecting 0 leaves the voice channel before the session is cleared.
      StoreStream.getVoiceChannelSelected().set(0);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

}
