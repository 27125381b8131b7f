package com.caldavio.widgets.chat.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetChatListTest {

  @Test
  public void theSelectedChannelShowsItsMessagesLoadsOlderOnesAndTogglesReactions() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      for (int i = 1; i <= 60; i++) {
        server.state().sendMessage(seed.carol.id, seed.general.id, "Message " + i, null);
      }
      ServerState.Message link = server.state().sendMessage(seed.bob.id, seed.general.id, "See https://example.com/notes", null);
      server.state().react(seed.bob.id, seed.general.id, link.id, "thumbsup", true);
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      StoreStream.getAuthSession().setAuthToken(null);
      StoreStream.getAuthSession().setAuthToken(RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken());
      StoreStream.getChannels().get().filter(channels -> channels.containsKey(seed.general.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      StoreStream.getChannelsSelected().selectIds(seed.guild.id, seed.general.id, 0);

      ScreenAux.start(application, ScreenAux.ScreenType.MAIN);
      AppActivity main = Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
      RecyclerView list = (RecyclerView) main.findViewById(R.id.chat_list_items);
      waitForText(list, "See https://example.com/notes");

      // The first page holds the newest 50; reaching the oldest of them loads the rest.
      for (int i = 0; i < 20 && find(list, "Welcome to the guild!") == null; i++) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      }
      waitForText(list, "Welcome to the guild!");
      list.scrollToPosition(0);

      // A click on a reaction adds the user's own at once and on the server; another takes it back.
      waitForText(list, "thumbsup 1").performClick();
      waitForText(list, "thumbsup 2");
      waitFor(() -> serverCount(seed.general.id, link.id) == 2);
      Thread.sleep(300);
      waitForText(list, "thumbsup 2").performClick();
      waitForText(list, "thumbsup 1");
      waitFor(() -> serverCount(seed.general.id, link.id) == 1);

      StoreStream.getChannelsSelected().selectIds(0L, 0L, 0);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  /**
   * The message's thumbsup count as the server has it.
   */
  private static int serverCount(long channelId, long messageId) {
    ModelMessageReaction reaction = RestAPI.getApi().getChannelMessages(channelId, 1, messageId + 1, null).toBlocking().first()
        .get(0).getReactions().get("thumbsup");
    return reaction != null ? reaction.getCount() : 0;
  }

  interface Condition {
    boolean holds();
  }

  private static void waitFor(Condition condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.holds(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
    }
    assertTrue(condition.holds());
  }

  private static TextView waitForText(View root, String text) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      TextView found = find(root, text);
      if (found != null) {
        return found;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("No \"" + text + "\" shown");
  }

  private static TextView find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
