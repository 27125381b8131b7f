/*
 * Checks the friends panel and the add-friend screen against a StandInServer started for every
 * test. signIn seeds the server, makes a fourth account dave who joins through the seed invite,
 * adds a relationship from carol to alice, logs alice in, and waits until the user and
 * relationship stores hold data, so each test starts from loaded state. stop clears the auth token
 * and closes the server. The tests drive tabs, rows and menu items in the UI, then confirm the
 * effects by reading relationship records straight from the server state through type.
 */
package com.caldavio.widgets.friends;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WidgetFriendsTest {

  /**
   * Per-test server, seed data and the extra account, all assigned afresh in signIn before every
   * test.
   */
  private StandInServer server;
  private Seed seed;
  private ServerState.Account dave;

  @Before
  public void signIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    dave = server.state().createAccount("dave", "dave@example.com", Seed.PASSWORD);
    server.state().acceptInvite(dave.id, seed.inviteCode);
    // This server-side relationship is the entry the pending tab later lists as carol.
    server.state().addFriend(seed.carol.id, seed.alice.id);
    logIn("alice@example.com", Seed.PASSWORD);
    // Setup goes on only once the users store has a non-null current user and the relationships
    // store is non-empty.
    first(StoreStream.getUsers().getMe(false), me -> me != null);
    first(StoreStream.getRelationships().get(), relationships -> !relationships.isEmpty());
  }

  @After
  public void stop() throws Exception {
    // The token is cleared before the server closes, so the next test starts signed out.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void tabsListRelationshipsWithBadgesAndRowsAct() throws Exception {
    // The main screen shows the friends list while no guild and no channel are selected.
    StoreStream.getGuildSelected().set(0);
    StoreStream.getChannelsSelected().select(null);
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)).setup().get();
    waitFor(() -> activity.findViewById(R.id.main_friends).getVisibility() == View.VISIBLE);
    // One recycler serves every tab: selecting a tab swaps its content, so the names are always
    // read from this view.
    RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.main_friends).findViewById(R.id.recycler);
    // Tab 2 is the one that lists carol's pending entry and tab 3 the one that lists dave as a
    // suggestion, as the steps below find.
    TextView pendingBadge = activity.getTabs().getTabAt(2).getCustomView().findViewById(R.id.chat_list_tab_badged_count);
    waitFor(() -> "1".equals(pendingBadge.getText().toString()) && pendingBadge.getVisibility() == View.VISIBLE);
    TextView suggestionsBadge = activity.getTabs().getTabAt(3).getCustomView().findViewById(R.id.chat_list_tab_badged_count);
    // text measured as drawn (native graphics), on a 360dp screen: both counts have room in their tabs
    waitFor(() -> pendingBadge.getWidth() > 0 && suggestionsBadge.getWidth() > 0);

    activity.getTabs().getTabAt(0).select();
    // Tab 0 lists only bob, so carol and dave appear only in their own tabs.
    waitFor(() -> names(recycler).equals(List.of("bob#0001")));

    activity.getTabs().getTabAt(2).select();
    waitFor(() -> names(recycler).equals(List.of("carol#0001")));
    // Accepting carol's entry empties the pending tab; the badge becomes GONE rather than showing
    // a zero.
    row(recycler, 0).findViewById(R.id.friends_list_item_accept).performClick();
    waitFor(() -> pendingBadge.getVisibility() == View.GONE);
    // The server now records type 1 for carol's relationship with alice.
    assertEquals(1, type(seed.carol.id, seed.alice.id));

    activity.getTabs().getTabAt(3).select();
    waitFor(() -> names(recycler).equals(List.of("dave#0001")));
    // Adding dave from suggestions confirms with a toast naming him, and the server records type 3
    // for his relationship with alice.
    row(recycler, 0).findViewById(R.id.friends_list_suggestion_add).performClick();
    waitFor(() -> "Friend request sent to dave.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals(3, type(dave.id, seed.alice.id));

    // Nobody is blocked: the empty row leads to adding a friend.
    activity.getTabs().getTabAt(4).select();
    // One item with no names means the single item has a null user, because names skips such
    // items.
    waitFor(() -> recycler.getAdapter().getItemCount() == 1 && names(recycler).isEmpty());
    row(recycler, 0).performClick();
    // Clicking that item starts the FRIENDS_ADD screen.
    assertEquals(ScreenAux.ScreenType.FRIENDS_ADD, ScreenAux.getScreenType(shadowOf(activity).getNextStartedActivity()));
  }

  @Test
  public void addFriendTakesNameWithTagOrEmailAndRefusesOtherInput() throws Exception {
    AppActivity activity = open(ScreenAux.ScreenType.FRIENDS_ADD);
    EditText text = (EditText) activity.findViewById(R.id.friends_add_text);
    text.setText("carol");
    shadowOf(activity).clickMenuItem(R.id.menu_add_friend);
    assertEquals(activity.getString(R.string.user_name_discriminator_required), ShadowToast.getTextOfLatestToast());

    text.setText("bob#0002");
    shadowOf(activity).clickMenuItem(R.id.menu_add_friend);
    // Only a change away from the local error toast is awaited, since the server's answer for
    // bob#0002 is not asserted.
    waitFor(() -> !ShadowToast.getTextOfLatestToast().equals(activity.getString(R.string.user_name_discriminator_required)));

    text.setText("dave@example.com");
    text.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Friend request sent.".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(3, type(dave.id, seed.alice.id));
  }

  /** The type of owner's relationship with other on the server, 0 for none. */
  private int type(long ownerId, long otherId) {
    for (com.google.gson.JsonElement relationship : server.state().relationships(ownerId)) {
      // Each record's id is compared with the other user's id, and the first match's type is
      // returned.
      if (relationship.getAsJsonObject().get("id").getAsLong() == otherId) {
        return relationship.getAsJsonObject().get("type").getAsInt();
      }
    }
    return 0;
  }

  private static AppActivity open(ScreenAux.ScreenType type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name());
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  /**
   * Measures and lays the recycler out by hand at 1000 by 2000 pixels so a view holder exists for
   * the position; without a layout pass findViewHolderForAdapterPosition returns null.
   */
  private static View row(RecyclerView recycler, int position) {
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 1000, 2000);
    return recycler.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Reads the adapter's data rather than its views, keeping item order and skipping items without
   * a user.
   */
  private static List<String> names(RecyclerView recycler) {
    List<String> names = new ArrayList<>();
    for (WidgetFriendsList.Model.Item item : ((WidgetFriendsList.FriendsAdapter) recycler.getAdapter()).getData()) {
      if (item.user != null) {
        names.add(ModelUser.getUserNameWithDiscriminator(recycler.getContext(), item.user));
      }
    }
    return names;
  }
}
