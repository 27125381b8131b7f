package com.caldavio.widgets.voice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.screens.ScreenAux;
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
public class WidgetVoiceCallIncomingTest {

  @Test
  public void acceptingAnIncomingCallJoinsItsVoiceAndTheScreenClosesWhenTheRingingStops() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      StoreStream.getChannels().get(seed.dm.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      server.state().ring(seed.bob.id, seed.dm.id, null, true);
      StoreStream.getCallsIncoming().observeRinging().filter(ids -> ids.contains(seed.dm.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      Intent intent = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.INCOMING_CALL.name());
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      TextView title = (TextView) activity.findViewById(R.id.voice_call_incoming_title);
      await(() -> title.getText().toString().equals("@bob"));

      activity.findViewById(R.id.voice_call_incoming_accept).performClick();
      await(activity::isFinishing);
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertTrue(StoreStream.getVoiceStates().get(0, seed.dm.id).filter(states -> states.containsKey(seed.alice.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first().containsKey(seed.alice.id));

      StoreStream.getVoiceChannelSelected().set(0);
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
