package com.caldavio.widgets.voice.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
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
public class WidgetVoiceFullscreenTest {

  @Test
  public void aDirectCallShowsTheOtherUserToRedialAndTheControlsMuteDeafenAndLeave() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);
      StoreStream.getUsers().get().filter(users -> users.containsKey(seed.bob.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getChannels().get(seed.dm.id).filter(channel -> channel != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getVoiceChannelSelected().set(seed.dm.id);
      StoreStream.getVoiceConnection().connectionStateSubject.filter(state -> state == ModelVoice.ConnectionState.CONNECTED).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      // opened from the voice bar
      WidgetVoiceFullscreen.launch(application, seed.dm.id);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      TextView heroName = (TextView) activity.findViewById(R.id.voice_user_hero_name);
      TextView heroStatus = (TextView) activity.findViewById(R.id.voice_user_hero_status);
      View redial = activity.findViewById(R.id.voice_user_hero_redial);
      await(() -> heroName.getText().toString().equals("bob") && heroStatus.getText().toString().equals("Not in the call"));
      assertEquals(View.VISIBLE, redial.getVisibility());
      redial.performClick();
      await(() -> heroStatus.getText().toString().equals("Ringing") && redial.getVisibility() == View.GONE);

      // the grid: alice and bob; a tap makes alice the hero
      activity.findViewById(R.id.voice_fullscreen_hero).performClick();
      ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.voice_fullscreen_view_flipper);
      assertEquals(0, flipper.getDisplayedChild());
      RecyclerView users = (RecyclerView) activity.findViewById(R.id.voice_fullscreen_voice_users_recycler);
      await(() -> {
        users.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 480, 800);
        return users.getChildCount() == 2;
      });
      users.findViewHolderForAdapterPosition(0).itemView.performClick();
      await(() -> flipper.getDisplayedChild() == 1 && heroName.getText().toString().equals("alice"));

      ShadowVoiceEngineBinding engine = ShadowVoiceEngineBinding.latest();
      // start unmuted and undeafened, whatever earlier screens left
      if (VoiceEngineStore.getSelfDeafenObservable().toBlocking().first()) {
        activity.findViewById(R.id.voice_controls_deafen).performClick();
        await(() -> !VoiceEngineStore.getSelfDeafenObservable().toBlocking().first());
      }
      if (VoiceEngineStore.getSelfMuteObservable().toBlocking().first()) {
        activity.findViewById(R.id.voice_controls_mute).performClick();
        await(() -> !VoiceEngineStore.getSelfMuteObservable().toBlocking().first());
      }
      activity.findViewById(R.id.voice_controls_mute).performClick();
      await(() -> Boolean.TRUE.equals(engine.settings.get("muteLocalUser")) && heroStatus.getText().toString().equals("Muted"));
      activity.findViewById(R.id.voice_controls_deafen).performClick();
      await(() -> Boolean.TRUE.equals(engine.settings.get("deafenLocalUser")));
      activity.findViewById(R.id.voice_controls_deafen).performClick();
      activity.findViewById(R.id.voice_controls_mute).performClick();
      await(() -> Boolean.FALSE.equals(engine.settings.get("muteLocalUser")) && Boolean.FALSE.equals(engine.settings.get("deafenLocalUser")));

      activity.findViewById(R.id.voice_controls_disconnect).performClick();
      await(activity::isFinishing);
      StoreStream.getVoiceStates().get(0, seed.dm.id).filter(states -> states.isEmpty()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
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
