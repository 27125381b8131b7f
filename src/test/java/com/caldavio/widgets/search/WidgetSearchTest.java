package com.caldavio.widgets.search;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetSearchTest {

  @Test
  public void aGuildSearchBuiltFromSuggestionsShowsTheUsersMessageWhichOpensItsPreview() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for the seeded guild in the store, since the input hint shows its name.
      first(StoreStream.getGuilds().get(), guilds -> guilds.containsKey(seed.guild.id));

      // opened from the guild's actions
      WidgetSearch.launchForGuild(seed.guild.id, application);
      AppActivity activity = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      EditText input = (EditText) activity.findViewById(R.id.search_input);
      // String.valueOf turns a null hint into text, so the poll compares without throwing.
      waitFor(() -> "Search Test Guild".equals(String.valueOf(input.getHint())));

      // from: -> bob -> search (each list is the root of its fragment, so it carries the fragment's id)
      RecyclerView suggestions = (RecyclerView) activity.findViewById(R.id.widget_search_suggestions);
      // Polls for the from: row; the parent of its text view is what gets clicked next.
      waitFor(() -> row(suggestions, R.id.suggestion_example_filter, "from:") != null);
      ((View) row(suggestions, R.id.suggestion_example_filter, "from:").getParent()).performClick();
      waitFor(() -> input.getText().toString().startsWith("from:") && row(suggestions, R.id.user_list_item_name, "bob") != null);
      rowOf(row(suggestions, R.id.user_list_item_name, "bob")).performClick();
      // Picking bob must rewrite the query to his name followed by #.
      waitFor(() -> input.getText().toString().startsWith("from:bob#"));
      View send = activity.findViewById(R.id.search_send_query);
      waitFor(() -> send.getVisibility() == View.VISIBLE);
      send.performClick();

      RecyclerView results = (RecyclerView) activity.findViewById(R.id.widget_search_results);
      waitFor(() -> row(results, R.id.chat_list_adapter_item_text, "Hi") != null);
      // A seeded message not by bob must be filtered out of the results.
      assertEquals(null, row(results, R.id.chat_list_adapter_item_text, "Hello everyone"));
      row(results, R.id.chat_list_adapter_item_text, "Hi").performClick();
      // Tapping a result must start the chat preview screen.
      assertEquals(ScreenAux.ScreenType.CHAT_PREVIEW, ScreenAux.getScreenType(shadowOf(activity).getNextStartedActivity()));

      // a guild channel's search offers the guild's members as well
      WidgetSearch.launchForChannel(seed.general.id, application);
      // In the channel search the input text is set directly, which must bring up the user
      // suggestions.
      AppActivity channelSearch = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      ((EditText) channelSearch.findViewById(R.id.search_input)).setText("from:");
      waitFor(() -> row((RecyclerView) channelSearch.findViewById(R.id.widget_search_suggestions), R.id.user_list_item_name, "bob") != null);
      // Logs out so later tests don't inherit the session.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  /** The text view of the given id in a shown row whose text starts with text. */
  private static TextView row(RecyclerView recycler, int id, String text) {
    // Robolectric doesn't lay out on its own, so the list is measured and laid out at 480 by 4000
    // pixels on every call; only rows laid out this way are searched.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    recycler.layout(0, 0, 480, 4000);
    for (int i = 0; i < recycler.getChildCount(); i++) {
      TextView view = (TextView) recycler.getChildAt(i).findViewById(id);
      // A prefix match, so "from:" finds the filter row whatever text follows it.
      if (view != null && view.getText().toString().startsWith(text)) {
        return view;
      }
    }
    return null;
  }

  /** The recycler row holding the view. */
  private static View rowOf(View view) {
    // Climbs until the parent is the RecyclerView and returns that direct item view; the view must
    // sit inside a RecyclerView.
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

}
