/*
 * Checks that when the server marks the signed-in user as having to accept the terms, the app
 * opens the terms screen, keeps its accept button disabled until the checkbox is ticked, and
 * starts the main screen once accepted. The current user is loaded and a settings screen is built
 * before the requirement is set, so the requirement set afterwards is what moves the app.
 */
package com.caldavio.widgets.tos;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTosAcceptTest {

  @Test
  public void termsRequiredByTheServerAreShownAndAcceptedOnceChecked() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      logIn("alice@example.com", Seed.PASSWORD);
      // Waits at most ten seconds for the current user; a timeout fails the test instead of
      // hanging it.
      StoreStream.getUsers().getMe(false).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      AppActivity settings = open(ScreenAux.ScreenType.SETTINGS);

      server.state().requireAgreements(seed.alice.id);
      // The requirement is set after the settings screen is open, and the intent that screen then
      // starts is the terms screen.
      Intent tosIntent = nextStarted(settings);
      assertEquals(ScreenAux.ScreenType.TOS_ACCEPT, ScreenAux.getScreenType(tosIntent));

      AppActivity tos = Robolectric.buildActivity(AppActivity.class, tosIntent).setup().get();
      assertFalse(tos.findViewById(R.id.tos_accept_button).isEnabled());
      tos.findViewById(R.id.tos_accept_checkbox).performClick();
      assertTrue(tos.findViewById(R.id.tos_accept_button).isEnabled());
      tos.findViewById(R.id.tos_accept_button).performClick();

      Intent main = nextStarted(tos);
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(main));
      // Accepting clears the seeded user's required action in the server's state.
      assertNull(seed.alice.requiredAction);

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  /**
   * Builds an activity for the screen type given by name in the extra, with no screen before it.
   */
  private static AppActivity open(ScreenAux.ScreenType type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
