/*
 * Drives the guild list on the main screen against a StandInServer with alice logged in. row lays
 * the recycler out by hand and finds a row by the name it shows. The test selects the seed guild
 * and waits for the store and then the row to show it, long-presses the guild to open its
 * notification settings, has bob mention alice in their DM so that DM appears with a count and
 * opens, and taps the trailing item to open the add-a-guild choice.
 */
package com.caldavio.widgets.guilds.list;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuildsListTest {

  /** The row of the list whose name reads text, or null. */
  static View row(RecyclerView list, String text) {
    // Lays the list out at 300 by 2000 pixels first so its children exist, then checks the name
    // text of each attached child; rows without that name view are skipped.
    list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 300, 2000);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = (TextView) list.getChildAt(i).findViewById(R.id.guilds_list_item_name);
      if (name != null && text.contentEquals(name.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  @Test
  public void guildListSelectsGuildsOpensMentionedDirectMessagesAndAddsAGuild() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits for the seed guild in the store so the list has it when the activity is built.
      first(StoreStream.getGuilds().get(), map -> map.containsKey(seed.guild.id));

      AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
      // The list is the first child of the main_guilds_list container.
      RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.main_guilds_list)).getChildAt(0);

      // Direct messages, the divider, the guild by its short name, and the add item.
      waitFor(() -> row(list, "TG") != null);
      row(list, "TG").performClick();
      // Selection is set in the store first and the row's selected state follows later, hence two
      // separate waits.
      waitFor(() -> StoreStream.getGuildSelected().observeSelectedGuildId().toBlocking().first() == seed.guild.id);
      waitFor(() -> row(list, "TG").isSelected());

      // A long press opens the guild's notification settings.
      row(list, "TG").performLongClick();
      Intent settings = shadowOf(activity).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.SERVER_NOTIFICATIONS, ScreenAux.getScreenType(settings));
      // A default of -1 makes a missing INTENT_EXTRA_GUILD_ID fail the check.
      assertEquals(seed.guild.id, settings.getLongExtra("INTENT_EXTRA_GUILD_ID", -1));

      // A direct message that mentions the user is listed with its count; opening it selects it.
      server.state().sendMessage(seed.bob.id, seed.dm.id, "<@" + seed.alice.id + "> ping", null);
      waitFor(() -> row(list, "@bob") != null);
      assertEquals("1", ((TextView) row(list, "@bob").findViewById(R.id.guilds_list_item_mentions)).getText().toString());
      row(list, "@bob").performClick();
      waitFor(() -> StoreStream.getChannelsSelected().selectedChannel.toBlocking().first() != null);
      assertEquals(seed.dm.id, StoreStream.getChannelsSelected().selectedChannel.toBlocking().first().getId());
      // Opening the DM sets the selected guild id to 0.
      assertEquals(0L, (long) StoreStream.getGuildSelected().observeSelectedGuildId().toBlocking().first());

      // The trailing item opens the add-a-guild choice.
      row(list, "+").performClick();
      Intent next = shadowOf(activity).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.GUILD_ADD_ACTIONS, ScreenAux.getScreenType(next));

      // Clearing the token leaves the next test signed out.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
