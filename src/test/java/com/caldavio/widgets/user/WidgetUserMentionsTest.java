/*
 * Opens the recent-mentions screen and checks how it groups mentions under their channel, shows
 * guild nicknames, ends paging, handles links, opens a preview and applies its filters. The server
 * is seeded before sign-in with an older mention holding a link and a nickname for carol, so the
 * first page already contains them. The screen is built, paused and resumed while the server's
 * state is locked, so the first page is answered only after the screen has been left and come
 * back. Later messages are sent after the first load, so they show only once a filter change
 * reloads the list.
 */
package com.caldavio.widgets.user;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static com.caldavio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetUserMentionsTest {

  @Test
  public void recentMentionsShowEachUnderItsChannelOpenItsLinksAndItsPreviewAndFilter() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      // The older message is kept so its id can be compared with the message id the preview
      // receives.
      ServerState.Message older = server.state().sendMessage(seed.carol.id, seed.general.id, "<@" + seed.alice.id + "> lunch? https://example.com/menu", null);
      JsonObject nick = new JsonObject();
      nick.addProperty("nick", "Caz");
      server.state().updateMember(seed.alice.id, seed.guild.id, seed.carol.id, nick);
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      // Waits until the DM channel is in the store, since the filter part sends a mention there.
      first(StoreStream.getChannels().get(), channels -> channels.containsKey(seed.dm.id));
      StoreStream.getGuildSelected().set(seed.guild.id);

      ScreenAux.start(application, ScreenAux.ScreenType.USER_MENTIONS);
      // ScreenAux.start starts from the application, so the intent is read from the application's
      // shadow.
      Intent intent = shadowOf(application).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.USER_MENTIONS, ScreenAux.getScreenType(intent));
      // Left and back before the first page comes (the server's state held meanwhile): the page still shows.
      AppActivity mentions;
      synchronized (server.state()) {
        ActivityController<AppActivity> screen = Robolectric.buildActivity(AppActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        mentions = screen.pause().resume().get();
      }
      View list = mentions.findViewById(R.id.user_mentions_list);
      waitForText(list, "#general (Test Guild)");
      waitForText(list, "Hi @alice");
      // Authors show under their nickname in the guild.
      waitForText(list, "Caz");
      // Paging ends once a page comes back empty.
      waitForText(list, "This is the beginning of the list.");

      // A link in a message that no app opens shows the dialog that offers to copy it.
      TextView lunch = waitForText(list, "@alice lunch? https://example.com/menu");
      ClickableSpan[] links = ((Spanned) lunch.getText()).getSpans(0, lunch.length(), ClickableSpan.class);
      // The mention may be a clickable span too; the link ends the text, so the last span is the
      // link's.
      links[links.length - 1].onClick(lunch);
      TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.unhandled_uri_display);
      assertEquals("https://example.com/menu", shown.getText().toString());
      ShadowDialog.getLatestDialog().dismiss();

      // Clicking the message row itself opens a chat preview set to that message's channel and id.
      lunch.performClick();
      Intent preview = shadowOf(mentions).getNextStartedActivity();
      assertEquals(ScreenAux.ScreenType.CHAT_PREVIEW, ScreenAux.getScreenType(preview));
      assertEquals(seed.general.id, preview.getLongExtra("INTENT_EXTRA_CHANNEL_ID", 0L));
      assertEquals(older.id, preview.getLongExtra("INTENT_EXTRA_MESSAGE_ID", 0L));

      // The filter reloads: without @everyone, then only this server's mentions.
      server.state().sendMessage(seed.bob.id, seed.dm.id, "<@" + seed.alice.id + "> call me", null);
      // These two arrive after the first load and show only once a filter reloads the list.
      server.state().sendMessage(seed.carol.id, seed.general.id, "@everyone standup", null);
      shadowOf(mentions).clickMenuItem(R.id.menu_user_mentions_filter);
      ShadowDialog.getLatestDialog().findViewById(R.id.user_mentions_filter_include_everyone).performClick();
      // Excluding @everyone drops the standup message, while the reload brings in the DM mention.
      waitFor(() -> findText(list, "@everyone standup") == null && findText(list, "@alice call me") != null);
      shadowOf(mentions).clickMenuItem(R.id.menu_user_mentions_filter);
      View thisServer = ShadowDialog.getLatestDialog().findViewById(R.id.user_mentions_filter_this_server);
      // The label is filled in with the guild's name after the dialog opens, so the test waits for
      // it.
      waitForText(thisServer, "This server: Test Guild");
      thisServer.performClick();
      waitFor(() -> findText(list, "@alice call me") == null && findText(list, "Hi @alice") != null);
      // Limited to this server, the DM mention goes, the general one stays, and @everyone stays
      // excluded from before.
      assertNull(findText(list, "@everyone standup"));

      // Clears the guild selection and signs out so later tests start clean.
      StoreStream.getGuildSelected().set(0);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
