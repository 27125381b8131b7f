package com.caldavio.widgets.main;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static com.caldavio.TestSupport.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.GuildAllowList;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.friends.WidgetFriendsList;
import com.caldavio.widgets.user.WidgetUserStatusUpdate;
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
    // Returns true so it can sit first in an && inside a waitFor condition, advancing the drawer
    // one step on every poll before its open state is read.
    drawer.computeScroll();
    return true;
  }

  @Test
  public void mainScreenOpensTheDrawerAndGatesAnNsfwChannelUntilItsGuildIsAllowed() throws Exception {
    // try-with-resources closes the server even when an assertion fails partway through.
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      // Adds the channel this test expects to be gated, in the seeded guild and created by alice;
      // its id is kept for openChannel and the store checks.
      long nsfwId = server.state().createChannel(seed.alice.id, seed.guild.id, ServerState.GUILD_TEXT, "nsfw-art").id;
      // Clears any selected channel and picks the seeded guild before login, so the main screen
      // opens on its empty state rather than on a channel.
      StoreStream.getChannelsSelected().select(null);
      StoreStream.getGuildSelected().set(seed.guild.id);
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Blocks until the channel store's map holds the new channel, since opening it by id before
      // then would find nothing to show.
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
      // Back with the drawer open must only close the drawer, not finish the activity.
      assertFalse(activity.isFinishing());
      // Opening and closing through the navigation store must drive the same drawer as the tap and
      // the back key did.
      StoreStream.getNavigation().setDrawerOpen(true, drawer);
      waitFor(() -> slide(drawer) && drawer.isDrawerOpen(GravityCompat.START));
      StoreStream.getNavigation().setDrawerOpen(false, drawer);
      waitFor(() -> slide(drawer) && !drawer.isDrawerOpen(GravityCompat.START));

      // A plain channel shows at once.
      StoreStream.getNavigation().openChannel(activity, seed.general.id);
      // contentEquals compares against the CharSequence title, which need not be a String.
      waitFor(() -> "#general".contentEquals(activity.getTitle()));
      assertEquals(View.GONE, gate.getVisibility());

      // An NSFW channel is gated; declining leaves it for the direct messages.
      StoreStream.getNavigation().openChannel(activity, nsfwId);
      waitFor(() -> gate.getVisibility() == View.VISIBLE);
      activity.findViewById(R.id.main_nsfw_decline).performClick();
      // Declining must both hide the gate and switch the main area to the friends view, not fall
      // back to the empty state.
      waitFor(() -> gate.getVisibility() == View.GONE && activity.findViewById(R.id.main_friends).getVisibility() == View.VISIBLE);

      // Accepting allows the guild, and the channel shows.
      StoreStream.getNavigation().openChannel(activity, nsfwId);
      waitFor(() -> gate.getVisibility() == View.VISIBLE);
      activity.findViewById(R.id.main_nsfw_accept).performClick();
      waitFor(() -> gate.getVisibility() == View.GONE);
      // Accepting is kept in the allow list store, not only in the view.
      assertTrue(StoreStream.getGuildAllowList().isGuildAllowed(seed.guild.id));
      assertEquals(View.GONE, empty.getVisibility());
      // Once its guild is allowed, the NSFW handler selects the channel like any other.
      new GuildAllowList.NsfwChannelHandler(StoreStream.getGuildAllowList()).call(StoreStream.getChannels().getChannel(nsfwId));
      // The handler was called with the channel model directly; with its guild allowed it must
      // select the channel, read back here by blocking on the first selected id.
      assertEquals(nsfwId, (long) StoreStream.getChannelsSelected().getId().toBlocking().first());

      // Logs out before the server closes, so later tests don't start with this session.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  @Test
  public void menuOpensTheChannelsAndTheUsersScreensAndDirectMessagesLeadToFriends() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      StoreStream.getGuildSelected().set(seed.guild.id);
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for #general in the channel store before the activity is built.
      first(StoreStream.getChannels().get(), map -> map.containsKey(seed.general.id));
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      StoreStream.getNavigation().openChannel(activity, seed.general.id);
      // Drops one queued started intent, so that click() later reads the intent its own menu item
      // starts rather than one queued earlier.
      shadowOf(activity).getNextStartedActivity();
      // The pins item must be visible, so this also waits for the toolbar menu to be built for
      // #general.
      waitFor(() -> "#general".contentEquals(activity.getTitle()) && menuItem(activity, R.id.menu_main_pins).isVisible());

      assertEquals(ScreenAux.ScreenType.CHANNEL_PINNED_MESSAGES, ScreenAux.getScreenType(click(activity, R.id.menu_main_pins)));
      assertEquals(ScreenAux.ScreenType.SEARCH, ScreenAux.getScreenType(click(activity, R.id.menu_main_search)));
      // The members screen must carry the channel id as an extra; 0 is the value read when the
      // extra is missing, so a missing extra fails the check.
      Intent members = click(activity, R.id.menu_main_members);
      assertEquals(ScreenAux.ScreenType.CHANNEL_MEMBERS, ScreenAux.getScreenType(members));
      assertEquals(seed.general.id, members.getLongExtra("INTENT_EXTRA_CHANNEL_ID", 0L));
      assertEquals(ScreenAux.ScreenType.USER_MENTIONS, ScreenAux.getScreenType(click(activity, R.id.menu_main_mentions)));
      // Settings is clicked without click(), so its return isn't asserted; the started intent is
      // read through nextStarted.
      shadowOf(activity).clickMenuItem(R.id.menu_main_settings);
      Intent settings = nextStarted(activity);
      assertEquals(ScreenAux.ScreenType.SETTINGS, ScreenAux.getScreenType(settings));
      shadowOf(activity).clickMenuItem(R.id.menu_main_status);
      // The status item opens a fragment rather than an activity, looked up by the simple class
      // name used as its tag.
      waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(WidgetUserStatusUpdate.class.getSimpleName()) != null);

      // Direct messages in the guild list, then the friends row: the friends list shows with its tabs.
      View friends = activity.findViewById(R.id.main_friends);
      // Polls until the guild list shows a Direct Messages row, since rows appear after store
      // updates.
      waitFor(() -> row(activity.findViewById(R.id.main_guilds_list), "Direct Messages") != null);
      row(activity.findViewById(R.id.main_guilds_list), "Direct Messages").performClick();
      waitFor(() -> row(activity.findViewById(R.id.main_channels_list), "Friends") != null);
      row(activity.findViewById(R.id.main_channels_list), "Friends").performClick();
      waitFor(() -> friends.getVisibility() == View.VISIBLE && activity.getTabs().getVisibility() == View.VISIBLE);
      // The friends list lives in the child fragment manager of the fragment tagged MAIN, in the
      // main_friends container.
      assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ScreenAux.ScreenType.MAIN.name()).getChildFragmentManager().findFragmentById(R.id.main_friends) instanceof WidgetFriendsList);
      // With the friends list shown instead of a channel, the pins item must be hidden.
      assertFalse(menuItem(activity, R.id.menu_main_pins).isVisible());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  @Test
  public void pickingAGuildOpensItsChannelOpeningAChannelPicksItsGuildAndInvitesAreForTheGuildShown() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      long news = server.state().createChannel(seed.alice.id, seed.guild.id, ServerState.GUILD_TEXT, "news").id;
      long second = server.state().createGuild(seed.alice.id, "Second Place", "us-west", null).id;
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for both the news channel and the seeded DM channel, so both can be opened by id.
      first(StoreStream.getChannels().get(), map -> map.containsKey(news) && map.containsKey(seed.dm.id));
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      View toolbar = activity.findViewById(R.id.app_activity_toolbar);
      View guilds = activity.findViewById(R.id.main_guilds_list);

      // A channel opened from elsewhere picks its guild; a guild picked opens its first text
      // channel, or the one last open there.
      StoreStream.getNavigation().openChannel(activity, news);
      // Opening #news from outside the guild list must also put its guild's name in the toolbar.
      waitFor(() -> "#news".contentEquals(activity.getTitle()) && findText(toolbar, "Test Guild") != null);
      // Guild rows are found by the labels SP and TG shown in them.
      waitForText(guilds, "SP");
      row(guilds, "SP").performClick();
      waitFor(() -> "#general".contentEquals(activity.getTitle()) && findText(toolbar, "Second Place") != null);
      row(guilds, "TG").performClick();
      // Returning to TG must restore #news, the channel last open there, not #general.
      waitFor(() -> "#news".contentEquals(activity.getTitle()) && findText(toolbar, "Test Guild") != null);
      StoreStream.getNavigation().openChannel(activity, seed.dm.id);
      // Opening the DM channel must drop the guild name from the toolbar, and the channel list
      // must show direct-message rows, Friends among them.
      waitFor(() -> findText(toolbar, "Test Guild") == null && row(activity.findViewById(R.id.main_channels_list), "Friends") != null);

      // Invite people in the channel list invites to the guild shown.
      row(guilds, "SP").performClick();
      waitFor(() -> activity.findViewById(R.id.channels_list_invite_wrap).getVisibility() == View.VISIBLE);
      activity.findViewById(R.id.channels_list_invite).performClick();
      Intent started = nextStarted(activity);
      // The invite must be for the guild shown (second), not for the guild of the last channel
      // opened.
      assertEquals(second, started.getLongExtra("INTENT_EXTRA_GUILD_ID", 0L));
      // Builds the invite screen from that intent, as the system would start it.
      AppActivity created = Robolectric.buildActivity(AppActivity.class, started).setup().get();
      TextView link = (TextView) created.findViewById(R.id.invite_create_link);
      waitFor(() -> link.getText().toString().startsWith("https://"));
      // The code is everything after the last slash; for a link ending in "/abc" it is "abc".
      String code = link.getText().toString().substring(link.getText().toString().lastIndexOf('/') + 1);
      assertEquals(second, RestAPI.getApi().getInviteCode(code, false).toBlocking().first().getGuild().getId());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  static MenuItem menuItem(AppActivity activity, int id) {
    // Looks the item up in the toolbar's menu, so its visibility reflects what the activity last
    // set.
    return ((Toolbar) activity.findViewById(R.id.app_activity_toolbar)).getMenu().findItem(id);
  }

  /**
   * Fails unless the click was handled, and returns the next started intent, or null when none was
   * queued.
   */
  static Intent click(AppActivity activity, int id) {
    assertTrue(shadowOf(activity).clickMenuItem(id));
    return shadowOf(activity).getNextStartedActivity();
  }

  /** The list row showing the text, or null. */
  static View row(View view, String text) {
    // Whole-text match with contentEquals, so "Friends" won't match a longer label that starts
    // with it.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    // The loop condition checks the type on each pass, so a view that isn't a ViewGroup skips the
    // loop and yields null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = row(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        // Under a RecyclerView the match is replaced by that RecyclerView's direct child, the
        // whole item view, so a click lands on the row rather than its inner TextView; elsewhere
        // the matching view itself is passed up.
        return view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
      }
    }
    return null;
  }
}
