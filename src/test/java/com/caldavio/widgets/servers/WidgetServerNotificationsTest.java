package com.caldavio.widgets.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Func0;

@RunWith(RobolectricTestRunner.class)
public class WidgetServerNotificationsTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    StoreStream.getGuilds().get(seed.guild.id).filter(guild -> guild != null).timeout(10, TimeUnit.SECONDS).toBlocking().first();
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void muteAndFrequencyAreSavedForTheGuild() throws Exception {
    AppActivity activity = open();
    TextView muteLabel = (TextView) activity.findViewById(R.id.notifications_mute_label);
    await(() -> muteLabel.getText().toString().contains("Test Guild"));
    // No frequency of one's own: the guild default (all messages) is in effect.
    assertTrue(((CheckedSetting) activity.findViewById(R.id.frequency_radio_all)).isChecked());

    activity.findViewById(R.id.frequency_radio_mentions).performClick();
    await(() -> ((CheckedSetting) activity.findViewById(R.id.frequency_radio_mentions)).isChecked());

    activity.findViewById(R.id.notifications_mute).performClick();
    await(() -> activity.findViewById(R.id.notifications_mute_toggle).isEnabled());
    assertEquals(View.GONE, activity.findViewById(R.id.frequency_wrap).getVisibility());

    // A new screen reads the saved settings back.
    AppActivity again = open();
    await(() -> again.findViewById(R.id.notifications_mute_toggle).isEnabled());
    assertTrue(((CheckedSetting) again.findViewById(R.id.frequency_radio_mentions)).isChecked());
  }

  private AppActivity open() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.SERVER_NOTIFICATIONS.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", seed.guild.id);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  static void await(Func0<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }
}
