package com.caldavio.widgets.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class WidgetMainTest {

  /**
   * The drawer slides a step each time it is drawn; Robolectric does not draw, so this steps it.
   */
  static boolean slide(DrawerLayout drawer) {
    drawer.computeScroll();
    return true;
  }

  @Test
  public void mainScreenOpensTheDrawerAndGatesAnNsfwChannelUntilItsGuildIsAllowed() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      long nsfwId = server.state().createChannel(seed.alice.id, seed.guild.id, ServerState.GUILD_TEXT, "nsfw-art").id;
      StoreStream.getChannelsSelected().select(null);
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      first(StoreStream.getChannels().get(), map -> map.containsKey(nsfwId));

      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      assertEquals(ScreenAux.ScreenType.MAIN, activity.getScreenType());
      DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
      View empty = activity.findViewById(R.id.main_empty);
      View gate = activity.findViewById(R.id.main_nsfw);

      // No channel yet: a tap opens the drawer, back closes it.
      waitFor(() -> empty.getVisibility() == View.VISIBLE);
      empty.performClick();
      waitFor(() -> slide(drawer) && drawer.isDrawerOpen(GravityCompat.START));
      activity.onBackPressed();
      waitFor(() -> slide(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
      assertFalse(activity.isFinishing());

      // A plain channel shows at once.
      StoreStream.getNavigation().openChannel(activity, seed.general.id);
      waitFor(() -> "#general".contentEquals(activity.getTitle()));
      assertEquals(View.GONE, gate.getVisibility());

      // An NSFW channel is gated; declining leaves it.
      StoreStream.getNavigation().openChannel(activity, nsfwId);
      waitFor(() -> gate.getVisibility() == View.VISIBLE);
      activity.findViewById(R.id.main_nsfw_decline).performClick();
      waitFor(() -> gate.getVisibility() == View.GONE && empty.getVisibility() == View.VISIBLE);

      // Accepting allows the guild, and the channel shows.
      StoreStream.getNavigation().openChannel(activity, nsfwId);
      waitFor(() -> gate.getVisibility() == View.VISIBLE);
      activity.findViewById(R.id.main_nsfw_accept).performClick();
      waitFor(() -> gate.getVisibility() == View.GONE);
      assertTrue(StoreStream.getGuildAllowList().isGuildAllowed(seed.guild.id));
      assertEquals(View.GONE, empty.getVisibility());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
