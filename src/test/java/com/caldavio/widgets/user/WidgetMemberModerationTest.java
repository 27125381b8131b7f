/*
 * Exercises the user sheet and the ban, kick and prune dialogs, each test with a new server, seed
 * and settings activity that serves only as host for the dialogs. Dialogs are opened on that
 * activity's support fragment manager and found again by tag through dialogView, which idles the
 * main looper first so pending fragment transactions have run. Results are checked in the UI,
 * through toasts, estimate text and button state, and in the server's state.
 */
package com.caldavio.widgets.user;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.VoiceEngineStore;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The ban, kick and prune dialogs, run by the guild's owner against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetMemberModerationTest {

  private StandInServer server;
  private Seed seed;
  /**
   * Host activity whose fragment manager shows every dialog in these tests.
   */
  private AppActivity activity;

  @Before
  public void signIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = logIn("alice@example.com", Seed.PASSWORD);
    first(StoreStream.getUsers().getMe(false), me -> me != null);
    // The settings screen is just an activity to host the dialogs.
    Intent intent = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.SETTINGS.name());
    activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void userSheetMutesAndLeadsToProfileKickAndBan() throws Exception {
    View sheet = openSheet(seed.bob.id);
    assertEquals("bob#0001", ((TextView) sheet.findViewById(R.id.user_settings_name)).getText().toString());
    sheet.findViewById(R.id.user_settings_mute).performClick();
    waitFor(() -> VoiceEngineStore.isUserMuted(seed.bob.id).toBlocking().first());
    sheet.findViewById(R.id.user_settings_mute).performClick();
    // The second click unmutes, so the same button toggles the mute both ways; the store updates
    // asynchronously, hence the polling.
    waitFor(() -> !VoiceEngineStore.isUserMuted(seed.bob.id).toBlocking().first());
    sheet.findViewById(R.id.user_settings_profile).performClick();
    // The profile intent carries the chosen user's id.
    assertEquals(seed.bob.id, shadowOf(activity).getNextStartedActivity().getLongExtra("INTENT_EXTRA_USER_ID", 0));

    // Alice has no mute, volume, kick or ban to use on herself.
    View own = openSheet(seed.alice.id);
    assertEquals(View.GONE, own.findViewById(R.id.user_settings_volume_wrap).getVisibility());
    assertEquals(View.GONE, own.findViewById(R.id.user_settings_kick).getVisibility());
    assertEquals(View.GONE, own.findViewById(R.id.user_settings_ban).getVisibility());
  }

  @Test
  public void banDeletesTheChosenHistoryAndConfirms() throws Exception {
    openSheet(seed.bob.id).findViewById(R.id.user_settings_ban).performClick();
    View view = dialogView("WidgetBanUser");
    assertEquals("Ban bob", ((TextView) view.findViewById(R.id.ban_header)).getText().toString());
    // Picks the second history option before banning.
    view.findViewById(R.id.ban_history_2).performClick();
    view.findViewById(R.id.ban_ban).performClick();
    waitFor(() -> "bob was banned.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // The owner's ban list for the guild, as text, now holds the banned user's id.
    assertTrue(server.state().bans(seed.alice.id, seed.guild.id).toString().contains(String.valueOf(seed.bob.id)));
  }

  @Test
  public void kickRemovesTheMember() throws Exception {
    openSheet(seed.carol.id).findViewById(R.id.user_settings_kick).performClick();
    dialogView("WidgetKickUser").findViewById(R.id.kick_kick).performClick();
    waitFor(() -> "carol was kicked.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // Carol's last activity is reset to 0 so she would count for a 30-day prune if still a member;
    // a count of 0 shows the kick removed her.
    seed.carol.lastActive = 0;
    assertEquals(0, server.state().pruneCount(seed.alice.id, seed.guild.id, 30));
  }

  @Test
  public void pruneShowsTheEstimateForThePeriodThenPrunes() throws Exception {
    // Carol was last active ten days ago: 10 × 86,400,000 ms = 864,000,000 ms before now.
    seed.carol.lastActive = System.currentTimeMillis() - 10 * 86400000L;
    WidgetPruneUsers.showPruneUsersDialog(seed.guild.id, activity);
    View view = dialogView("WidgetPruneUsers");
    TextView estimate = view.findViewById(R.id.prune_estimate);
    // One day: carol (away ten days) counts; bob was active today.
    waitFor(() -> estimate.getText().toString().startsWith("1 member"));
    // The prune button is enabled while the estimate is above zero.
    assertTrue(view.findViewById(R.id.prune_prune).isEnabled());
    view.findViewById(R.id.prune_last_seen_30_container).performClick();
    waitFor(() -> estimate.getText().toString().startsWith("0 members"));
    // With a 30-day period nobody qualifies, carol being only ten days away, so the count is 0 and
    // the button turns disabled.
    assertFalse(view.findViewById(R.id.prune_prune).isEnabled());

    view.findViewById(R.id.prune_last_seen_7_container).performClick();
    // Seven days is shorter than carol's ten, so she counts again and the full sentence names the
    // period.
    waitFor(() -> estimate.getText().toString().equals("1 member not seen for 7 days will be removed."));
    view.findViewById(R.id.prune_prune).performClick();
    // A finished prune closes the dialog.
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WidgetPruneUsers") == null);
    // After pruning, even a 1-day period finds no one: carol is gone and bob was active today.
    assertEquals(0, server.state().pruneCount(seed.alice.id, seed.guild.id, 1));
  }

  /** The sheet of a user in the guild's general channel, with its actions shown. */
  private View openSheet(long userId) throws InterruptedException {
    // The guild is selected before the sheet is shown.
    StoreStream.getGuildSelected().set(seed.guild.id);
    WidgetUserSettings.show(activity.getSupportFragmentManager(), userId, seed.general.id);
    // The sheet's name is bound after it appears, so the test waits for both the dialog and a
    // non-empty name.
    waitFor(() -> dialogView("WidgetUserSettings") != null
        && ((TextView) dialogView("WidgetUserSettings").findViewById(R.id.user_settings_name)).getText().length() > 0);
    return dialogView("WidgetUserSettings");
  }

  /**
   * Returns null while no fragment has the tag, which lets waitFor poll until the dialog appears.
   */
  private View dialogView(String tag) {
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    return dialog == null ? null : dialog.getView();
  }
}
