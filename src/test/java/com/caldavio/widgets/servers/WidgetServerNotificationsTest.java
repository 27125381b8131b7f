package com.caldavio.widgets.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetServerNotificationsTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    TestSupport.logIn("alice@example.com", Seed.PASSWORD);
    // The screen reads the guild from the store, so setup waits until it is there.
    first(StoreStream.getGuilds().get(seed.guild.id), guild -> guild != null);
  }

  @After
  public void stop() throws Exception {
    // The token is cleared before closing, so no later test runs logged in to a server that is
    // gone.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void muteAndFrequencyAreSavedForTheGuild() throws Exception {
    AppActivity activity = open();
    TextView muteLabel = (TextView) activity.findViewById(R.id.notifications_mute_label);
    waitFor(() -> muteLabel.getText().toString().contains("Test Guild"));
    // No frequency of one's own: the guild default (all messages) is in effect.
    assertTrue(((CheckedSetting) activity.findViewById(R.id.frequency_radio_all)).isChecked());

    activity.findViewById(R.id.frequency_radio_mentions).performClick();
    waitFor(() -> ((CheckedSetting) activity.findViewById(R.id.frequency_radio_mentions)).isChecked());

    // Suppress @everyone and mobile push flip on the server and come back.
    activity.findViewById(R.id.notifications_everyone).performClick();
    waitFor(() -> activity.findViewById(R.id.notifications_everyone_toggle).isEnabled());
    View push = activity.findViewById(R.id.notifications_push_toggle);
    // Push's starting state is read rather than assumed, and the wait is for it to flip.
    boolean pushOn = push.isEnabled();
    activity.findViewById(R.id.notifications_push).performClick();
    waitFor(() -> push.isEnabled() != pushOn);

    activity.findViewById(R.id.notifications_mute).performClick();
    waitFor(() -> activity.findViewById(R.id.notifications_mute_toggle).isEnabled());
    // Once the guild is muted, the frequency choices must be hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.frequency_wrap).getVisibility());

    // A new screen reads the saved settings back.
    AppActivity again = open();
    // The second activity for the same guild must show what the server saved, not state kept by
    // the first screen.
    waitFor(() -> again.findViewById(R.id.notifications_mute_toggle).isEnabled());
    assertTrue(((CheckedSetting) again.findViewById(R.id.frequency_radio_mentions)).isChecked());
    assertTrue(again.findViewById(R.id.notifications_everyone_toggle).isEnabled());
  }

  private AppActivity open() {
    // Starts the notifications screen by its screen type name, with the seeded guild's id as the
    // extra.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
        .putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.SERVER_NOTIFICATIONS.name())
        .putExtra("INTENT_EXTRA_GUILD_ID", seed.guild.id);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
