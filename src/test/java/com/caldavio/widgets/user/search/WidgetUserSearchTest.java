package com.caldavio.widgets.user.search;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.nextStarted;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetUserSearchTest {

  @Test
  public void queryListsMatchingChannelsAndUsersAndATapJumps() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Blocks for up to ten seconds until the current user is loaded, so the screen opens with
      // data to search.
      StoreStream.getUsers().getMe(false).timeout(10, TimeUnit.SECONDS).toBlocking().first();

      Intent intent = new Intent(application, AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.USER_SEARCH.name());
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
      RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.user_search_recycler);
      EditText input = (EditText) activity.findViewById(R.id.user_search_input);

      // Uppercase "RAN" still yields exactly #random, so matching ignores case.
      input.setText("RAN");
      waitFor(() -> rows(recycler).equals(List.of("#random")));
      input.setText("car");
      waitFor(() -> rows(recycler).equals(List.of("carol")));
      activity.findViewById(R.id.user_search_clear).performClick();
      // This uses containsAll rather than equals, since the full list may hold rows beyond these
      // seeded names.
      waitFor(() -> rows(recycler).containsAll(List.of("#general", "#random", "alice", "bob", "carol")));

      input.setText("carol");
      waitFor(() -> rows(recycler).equals(List.of("carol")));
      // A RecyclerView creates no view holders until it is measured and laid out, so without this
      // step the holder lookup below returns null.
      recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
      recycler.layout(0, 0, 1000, 2000);
      recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
      Intent next = nextStarted(activity);
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(next));
      // The server's DM between the two users is looked up after the tap, and its id must be the
      // channel the store now reports as selected.
      long dmId = server.state().openDm(seed.alice.id, seed.carol.id).id;
      assertEquals(Long.valueOf(dmId), StoreStream.getChannelsSelected().getId().timeout(10, TimeUnit.SECONDS).toBlocking().first());
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  private static List<String> rows(RecyclerView recycler) {
    List<String> rows = new ArrayList<>();
    for (UserSearchModel.Item item : ((WidgetUserSearchAdapter) recycler.getAdapter()).getData()) {
      // Any item that is not of the channel type is read as a user.
      rows.add(item.type == UserSearchModel.Item.TYPE_CHANNEL ? "#" + item.channel.getName() : item.user.getUsername());
    }
    return rows;
  }
}
