package com.caldavio.widgets.voice.fullscreen;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.stubs.engine.ShadowVoiceEngineBinding;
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
public class WidgetVoiceFullscreenTest {

  @Test
  public void aDirectCallShowsTheOtherUserToRedialAndTheControlsMuteDeafenAndLeave() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      first(StoreStream.getUsers().get(), users -> users.containsKey(seed.bob.id));
      first(StoreStream.getChannels().get(seed.dm.id), channel -> channel != null);
      StoreStream.getVoiceChannelSelected().set(seed.dm.id);
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      // joining rang bob; he declines
      first(StoreStream.getCalls().observeCall(seed.dm.id), call -> call != null && call.getRinging().contains(seed.bob.id));
      server.state().ring(seed.bob.id, seed.dm.id, null, false);

      // opened from the voice bar
      WidgetVoiceFullscreen.launch(application, seed.dm.id);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      TextView heroName = (TextView) activity.findViewById(R.id.voice_user_hero_name);
      TextView heroStatus = (TextView) activity.findViewById(R.id.voice_user_hero_status);
      View redial = activity.findViewById(R.id.voice_user_hero_redial);
      waitFor(() -> heroName.getText().toString().equals("bob") && heroStatus.getText().toString().equals("Not in the call"));
      assertEquals(View.VISIBLE, redial.getVisibility());
      redial.performClick();
      waitFor(() -> heroStatus.getText().toString().equals("Ringing") && redial.getVisibility() == View.GONE);

      // the grid: alice and bob; a tap makes alice the hero
      activity.findViewById(R.id.voice_fullscreen_hero).performClick();
      ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.voice_fullscreen_view_flipper);
      assertEquals(0, flipper.getDisplayedChild());
      RecyclerView users = (RecyclerView) activity.findViewById(R.id.voice_fullscreen_voice_users_recycler);
      waitFor(() -> {
        users.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 480, 800);
        return users.getChildCount() == 2;
      });
      users.findViewHolderForAdapterPosition(0).itemView.performClick();
      waitFor(() -> flipper.getDisplayedChild() == 1 && heroName.getText().toString().equals("alice"));

      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      // start unmuted and undeafened, whatever earlier screens left
      if (VoiceEngineStore.getSelfDeafenObservable().toBlocking().first()) {
        activity.findViewById(R.id.voice_controls_deafen).performClick();
        waitFor(() -> !VoiceEngineStore.getSelfDeafenObservable().toBlocking().first());
      }
      if (VoiceEngineStore.getSelfMuteObservable().toBlocking().first()) {
        activity.findViewById(R.id.voice_controls_mute).performClick();
        waitFor(() -> !VoiceEngineStore.getSelfMuteObservable().toBlocking().first());
      }
      activity.findViewById(R.id.voice_controls_mute).performClick();
      waitFor(() -> Boolean.TRUE.equals(engine.settings.get("muteLocalUser")) && heroStatus.getText().toString().equals("Muted"));
      activity.findViewById(R.id.voice_controls_deafen).performClick();
      waitFor(() -> Boolean.TRUE.equals(engine.settings.get("deafenLocalUser")));
      activity.findViewById(R.id.voice_controls_deafen).performClick();
      activity.findViewById(R.id.voice_controls_mute).performClick();
      waitFor(() -> Boolean.FALSE.equals(engine.settings.get("muteLocalUser")) && Boolean.FALSE.equals(engine.settings.get("deafenLocalUser")));

      activity.findViewById(R.id.voice_controls_disconnect).performClick();
      waitFor(activity::isFinishing);
      first(StoreStream.getVoiceStates().get(0, seed.dm.id), states -> states.isEmpty());
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

}
