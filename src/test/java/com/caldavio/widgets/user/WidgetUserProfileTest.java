/*
 * Opens user profiles as a mention would and checks their header, tabs, note, friend and block
 * buttons, the author sheet and the own-status dialog. Before sign-in the server is seeded so that
 * carol is a friend of both alice and bob in both directions, which gives the profile of bob a
 * mutual friend. Each profile is started through the navigation store, and the intent it fires on
 * the application is built into an activity.
 */
package com.caldavio.widgets.user;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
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
import org.robolectric.shadows.ShadowDialog;

/** A user's profile, opened as a mention opens it, with its buttons and tabs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUserProfileTest {

  private StandInServer server;
  private Seed seed;
  private Application application;

  @Before
  public void signIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    // carol is a friend of both alice and bob
    server.state().addFriend(seed.carol.id, seed.alice.id);
    server.state().addFriend(seed.alice.id, seed.carol.id);
    server.state().addFriend(seed.carol.id, seed.bob.id);
    server.state().addFriend(seed.bob.id, seed.carol.id);
    application = logIn("alice@example.com", Seed.PASSWORD);
    first(StoreStream.getUsers().getMe(false), me -> me != null);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void profileShowsTheUserAndTabsAndSavesTheNote() throws Exception {
    AppActivity activity = openProfile(seed.bob.id);
    waitFor(() -> "bob#0001".equals(text(activity, R.id.user_profile_header_name)));
    waitFor(() -> "1 mutual server".equals(text(activity, R.id.user_profile_strip_guild_count)));
    waitFor(() -> "Remove Friend".equals(text(activity, R.id.user_profile_friend)));

    EditText note = (EditText) activity.findViewById(R.id.user_profile_info_note);
    // The focus listener is set only once the note is bound, so the test waits for it before using
    // it.
    waitFor(() -> note.getOnFocusChangeListener() != null);
    note.setText("met at the guild");
    // Calling the listener with false stands in for losing focus, which is when the note is sent
    // to the server.
    note.getOnFocusChangeListener().onFocusChange(note, false);
    waitFor(() -> "met at the guild".equals(server.state().note(seed.alice.id, seed.bob.id)));

    // Tab 1 lists mutual servers and tab 2 mutual friends.
    assertEquals(View.VISIBLE, activity.getTabs().getVisibility());
    activity.getTabs().getTabAt(1).select();
    waitFor(() -> "Test Guild".equals(text(activity, R.id.user_profile_adapter_item_server_name)));

    activity.getTabs().getTabAt(2).select();
    waitFor(() -> "carol".equals(text(activity, R.id.user_profile_adapter_item_friend_user_name)));
    ((View) activity.findViewById(R.id.user_profile_adapter_item_friend_user_name).getParent().getParent()).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.USER_PROFILE, ScreenAux.getScreenType(next));
    assertEquals(seed.carol.id, next.getLongExtra("INTENT_EXTRA_USER_ID", 0));

    // a shared server is selected, and the profile closes
    StoreStream.getGuildSelected().set(0);
    activity.getTabs().getTabAt(1).select();
    waitFor(() -> "Test Guild".equals(text(activity, R.id.user_profile_adapter_item_server_name)));
    ((View) activity.findViewById(R.id.user_profile_adapter_item_server_name).getParent().getParent()).performClick();
    first(StoreStream.getGuildSelected().observeSelectedGuildId(), id -> id == seed.guild.id);
    // Picking a shared server also finishes the profile.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void friendBlockAndMessageButtonsAct() throws Exception {
    AppActivity activity = openProfile(seed.bob.id);
    waitFor(() -> "Remove Friend".equals(text(activity, R.id.user_profile_friend)));
    activity.findViewById(R.id.user_profile_friend).performClick();
    waitFor(() -> "Add Friend".equals(text(activity, R.id.user_profile_friend)));
    activity.findViewById(R.id.user_profile_friend).performClick();
    // The friend button goes from Remove Friend to Add Friend and then to Cancel Request, each
    // label following the server's answer.
    waitFor(() -> "Cancel Request".equals(text(activity, R.id.user_profile_friend)));

    activity.findViewById(R.id.user_profile_block).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.user_profile_block_confirm).performClick();
    waitFor(() -> "Unblock".equals(text(activity, R.id.user_profile_block)));
    // Confirming the block leaves a relationship of type 2 in the list.
    assertTrue(server.state().relationships(seed.alice.id).toString().contains("\"type\":2"));

    activity.findViewById(R.id.user_profile_message).performClick();
    Intent next = nextStarted(activity);
    // Message opens the main screen.
    assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(next));
  }

  @Test
  public void authorSheetOpensTheProfileAndSendsAFriendRequest() throws Exception {
    // Only the link from alice to carol is removed, so carol's sheet offers to add her as a
    // friend.
    server.state().removeFriend(seed.alice.id, seed.carol.id);
    AppActivity activity = openProfile(seed.bob.id);
    ModelUser carol = first(StoreStream.getUsers().getUser(seed.carol.id), user -> user != null);
    WidgetUserActions.show(activity.getSupportFragmentManager(), carol);
    // The sheet and its add-friend button show up asynchronously, so both are polled for.
    waitFor(() -> sheet(activity) != null && sheet(activity).findViewById(R.id.user_actions_add_friend).getVisibility() == View.VISIBLE);
    assertEquals("carol#0001", ((TextView) sheet(activity).findViewById(R.id.user_actions_name)).getText().toString());

    sheet(activity).findViewById(R.id.user_actions_profile).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(seed.carol.id, next.getLongExtra("INTENT_EXTRA_USER_ID", 0));

    sheet(activity).findViewById(R.id.user_actions_add_friend).performClick();
    // After the request, carol's relationships hold an entry of type 3.
    waitFor(() -> server.state().relationships(seed.carol.id).toString().contains("\"type\":3"));
  }

  @Test
  public void statusDialogSetsTheOwnStatusAndCloses() throws Exception {
    AppActivity activity = openProfile(seed.bob.id);
    WidgetUserStatusUpdate.show(activity.getSupportFragmentManager());
    // Idles so the dialog's fragment is committed and its view exists.
    shadowOf(Looper.getMainLooper()).idle();
    activity.getSupportFragmentManager().findFragmentByTag("WidgetUserStatusUpdate").getView()
        .findViewById(R.id.user_status_update_dnd).performClick();
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WidgetUserStatusUpdate") == null);
    // Picking do-not-disturb closes the dialog and sets the seeded user's status to dnd.
    assertEquals("dnd", seed.alice.status);
  }

  /**
   * Returns null while the actions sheet is not shown, so waitFor can poll for it.
   */
  private static View sheet(AppActivity activity) {
    android.support.v4.app.Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("WidgetUserActions");
    return sheet == null ? null : sheet.getView();
  }

  /**
   * openUserProfile starts the profile on the application; the started intent is taken off its
   * queue and built into an activity.
   */
  private AppActivity openProfile(long userId) {
    StoreStream.getNavigation().openUserProfile(application, userId);
    Intent intent = shadowOf(application).getNextStartedActivity();
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  /**
   * Returns null instead of throwing when the view is missing or not a TextView, so polling
   * lambdas keep waiting.
   */
  private static String text(AppActivity activity, int id) {
    View view = activity.findViewById(id);
    return view instanceof TextView ? ((TextView) view).getText().toString() : null;
  }
}
