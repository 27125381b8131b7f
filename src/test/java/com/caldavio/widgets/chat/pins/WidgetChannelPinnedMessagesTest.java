package com.caldavio.widgets.chat.pins;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.widgets.chat.list.WidgetChatListActions;
import com.discorb.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetChannelPinnedMessagesTest {

  @Test
  public void pinsListThePinnedMessagesOpenTheirPreviewAndUnpinThroughTheActionsSheet() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);
      first(StoreStream.getChannels().get(), channels -> channels.containsKey(seed.general.id));
      ServerState.Message note = server.state().sendMessage(seed.bob.id, seed.general.id, "Remember the meeting", null);
      // The pin is made on the server before the screen opens, so the list's first load already
      // holds it.
      server.state().pin(seed.alice.id, seed.general.id, note.id, true);

      WidgetChannelPinnedMessages.launch(application, seed.general.id);
      AppActivity pins = open(shadowOf(application).getNextStartedActivity(), ScreenAux.ScreenType.CHANNEL_PINNED_MESSAGES);
      TextView pinned = waitForText(pins.findViewById(R.id.pins_recycler), "Remember the meeting");

      // A click previews the message among the messages around it; the jump button opens its channel.
      pinned.performClick();
      AppActivity preview = open(shadowOf(pins).getNextStartedActivity(), ScreenAux.ScreenType.CHAT_PREVIEW);
      waitForText(preview.findViewById(R.id.chat_preview_list), "Remember the meeting");
      waitForText(preview.findViewById(R.id.chat_preview_list), "Welcome to the guild!");
      preview.findViewById(R.id.chat_preview_jump).performClick();
      assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(shadowOf(preview).getNextStartedActivity()));
      // Waits up to 10 seconds for the selected channel to be emitted and takes the first one.
      ModelChannel selected = StoreStream.getChannelsSelected().selectedChannel.timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(seed.general.id, selected.getId());
      // Clears the selection so the rest of the test and later tests do not start on #general.
      StoreStream.getChannelsSelected().selectIds(0L, 0L, 0);

      // A long click opens the actions; unpinning empties the list.
      waitForText(pins.findViewById(R.id.pins_recycler), "Remember the meeting").performLongClick();
      // Idling the main looper lets the actions sheet fragment be added before it is looked up by
      // its class-name tag.
      shadowOf(Looper.getMainLooper()).idle();
      WidgetChatListActions actions = (WidgetChatListActions) pins.getSupportFragmentManager().findFragmentByTag(WidgetChatListActions.class.getName());
      TextView unpin = waitForText(actions.getView(), "Unpin");
      unpin.performClick();
      waitForText(pins.findViewById(R.id.pins_recycler), "This channel has no pinned messages.");
      // Checks the server's pins as well as the screen, so the empty message reflects a real
      // unpin.
      assertFalse(server.state().pins(seed.alice.id, seed.general.id).size() > 0);

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  static AppActivity open(Intent intent, ScreenAux.ScreenType expected) {
    // Fails fast if the intent is for another screen, before an activity is built from it.
    assertEquals(expected, ScreenAux.getScreenType(intent));
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }

  /**
   * Runs the main looper until a shown TextView under root has the text.
   */
  static TextView waitForText(View root, String text) throws InterruptedException {
    // Each of the 200 rounds advances the main looper 50 ms and sleeps 20 ms of real time, so a
    // missing text fails after about 10 s of looper time and roughly 4 s of wall time plus the
    // searching.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      TextView found = find(root, text);
      if (found != null) {
        return found;
      }
      // The real sleep gives threads off the main looper, such as network calls, time to deliver
      // before the next round.
      Thread.sleep(20);
    }
    throw new AssertionError("No \"" + text + "\" shown");
  }

  /**
   * Depth-first search for the first TextView whose whole text equals the given text; a hidden or
   * null view ends its whole branch, so text in hidden subtrees is never returned.
   */
  private static TextView find(View view, String text) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return null;
    }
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
