package com.caldavio.widgets.chat.list;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.waitFor;
import static com.caldavio.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreMessageStatus;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.discorb.R;
import com.facebook.drawee.view.DraweeView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetChatListTest {

  @Test
  public void theSelectedChannelShowsItsMessagesLoadsOlderOnesAndTogglesReactions() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      // The avatar hash set here reappears in the avatar url awaited below.
      seed.bob.avatar = "b0b";
      // Sixty messages plus the link make 61 in the channel, so a first page of the newest 50 runs
      // from the link down to "Message 12", and "Message 1" to "Message 11" can only arrive with
      // an older page.
      for (int i = 1; i <= 60; i++) {
        server.state().sendMessage(seed.carol.id, seed.general.id, "Message " + i, null);
      }
      String image = server.getBaseUrl() + "cat.png";
      ServerState.Message link = server.state().sendMessage(seed.bob.id, seed.general.id, "See " + image, null);
      // The seeded author's reaction gives the message a count of 1 before the signed-in user ever
      // clicks.
      server.state().react(seed.bob.id, seed.general.id, link.id, "thumbsup", true);
      RecyclerView list = (RecyclerView) openGeneral(seed).findViewById(R.id.chat_list_items);
      waitForText(list, "See " + image);
      // Bob's avatar and the image his link unfurled into are loaded.
      waitFor(() -> loads(list, server.getBaseUrl() + "avatars/" + seed.bob.id + "/b0b.jpg") && loads(list, image));

      // The first page holds the newest 50, and the list takes its first position once it is in;
      // reaching the oldest of them loads the rest above it while the list stays there; scrolling
      // on shows them.
      first(StoreStream.getChannelUnreadState().isLoaded, loaded -> loaded);
      // Runs the main looper for 100 ms so work posted once the unread state loads has run before
      // the list is inspected.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // A list that holds no message yet has no oldest end to show, so it asks for no older page.
      new ChatListAdapter(new RecyclerView(list.getContext()), ((ChatListAdapter) list.getAdapter()).getEventHandler()).setData(noMessages(seed.general.id));
      // The predicate accepts any status, so this reads the loader's current status once, and it
      // is still LOADED after the empty data was set.
      assertEquals(StoreMessageStatus.Status.LOADED, first(StoreStream.getMessagesLoader().getStatus(seed.general.id), status -> true));
      waitFor(() -> {
        // With the first page holding about 50 message entries, more than 60 items is taken as the
        // sign that the older page has been added.
        boolean older = list.getAdapter().getItemCount() > 60;
        if (!older) {
          // The last position is the oldest end of the list, since position 0 shows the newest
          // message; scrolling there brings "Message 12" into view, which is what asks for the
          // older page.
          list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        // "Message 12" is the oldest message of the first page, so finding it shows the list kept
        // its place while older entries were added above it.
        return older && findText(list, "Message 12") != null;
      });
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      waitForText(list, "Welcome to the guild!");
      list.scrollToPosition(0);

      // A click on a reaction adds the user's own at once and on the server; another takes it back.
      waitForText(list, "thumbsup 1").performClick();
      waitForText(list, "thumbsup 2");
      // The server is polled until it agrees with the count the list already shows.
      waitFor(() -> serverCount(seed.general.id, link.id, "thumbsup") == 2);
      // A short real-time pause before the same reaction is clicked again to take it back.
      Thread.sleep(300);
      waitForText(list, "thumbsup 2").performClick();
      waitForText(list, "thumbsup 1");
      waitFor(() -> serverCount(seed.general.id, link.id, "thumbsup") == 1);

      // Resets the selection and the token so the next test starts signed out with nothing
      // selected.
      StoreStream.getChannelsSelected().selectIds(0L, 0L, 0);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  @Test
  public void theMessageActionsAddAReactionPickedInTheEmojiPickerTheAuthorsNameMentionsThemAndAChannelMentionOpensIt() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      ServerState.Message message = server.state().sendMessage(seed.bob.id, seed.general.id, "Pick one", null);
      AppActivity main = openGeneral(seed);
      RecyclerView list = (RecyclerView) main.findViewById(R.id.chat_list_items);

      // A long press opens the message's actions; "Add reaction" opens the picker for a result.
      waitForText(list, "Pick one").performLongClick();
      // Idling the main looper lets the long click's actions dialog be shown.
      shadowOf(Looper.getMainLooper()).idle();
      // The react button only counts as ready once it has a click listener, so the click below is
      // not lost.
      waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.chat_list_actions_react).hasOnClickListeners());
      ShadowDialog.getLatestDialog().findViewById(R.id.chat_list_actions_react).performClick();
      // "Add reaction" starts the picker for a result, which Robolectric records rather than
      // launching, so the test builds the picker itself from the recorded intent.
      ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
      assertEquals(ScreenAux.ScreenType.EMOJI_PICKER, ScreenAux.getScreenType(started.intent));
      AppActivity picker = Robolectric.buildActivity(AppActivity.class, started.intent).setup().get();
      RecyclerView grid = (RecyclerView) picker.findViewById(R.id.chat_input_emoji_picker_recycler);
      waitFor(() -> grid.getChildCount() > 8);
      grid.getChildAt(8).performClick();

      // Robolectric does not pass results between activities built separately, so the picker's
      // result code and intent are handed to the main screen by hand.
      shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
      waitFor(() -> serverCount(seed.general.id, message.id, "👍") == 1);
      waitForText(list, "👍 1");

      // A click on the author's name mentions them in the chat input.
      findText(list, "bob").performClick();
      // The mention is the name, then "#" and the discriminator padded to four digits, e.g. a
      // discriminator of 7 gives "@bob#0007".
      waitForText(main.findViewById(R.id.widget_chat_input), "@bob" + String.format("#%04d", seed.bob.discriminator));

      // A mention of a known channel shows its name, and a tap on it opens that channel.
      ServerState.Channel random = server.state().createChannel(seed.alice.id, seed.guild.id, 0, "random");
      // The message carries the raw channel mention form, which the list renders as "#random" only
      // because the channel is known to the app.
      server.state().sendMessage(seed.bob.id, seed.general.id, "Go to <#" + random.id + ">", null);
      TextView mention = waitForText(list, "Go to #random");
      ((Spanned) mention.getText()).getSpans(0, mention.length(), ClickableSpan.class)[0].onClick(mention);
      // Blocks until the selected channel id becomes the mentioned channel's id.
      first(StoreStream.getChannelsSelected().getId(), id -> id == random.id);

      StoreStream.getChannelsSelected().selectIds(0L, 0L, 0);
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }

  /**
   * Alice signed in, the main screen showing #general.
   */
  private static AppActivity openGeneral(Seed seed) {
    // Signs in, then waits until the channel store knows #general before selecting it, so the
    // selection names a channel the store already holds.
    Application application = logIn("alice@example.com", Seed.PASSWORD);
    first(StoreStream.getChannels().get(), channels -> channels.containsKey(seed.general.id));
    StoreStream.getChannelsSelected().selectIds(seed.guild.id, seed.general.id, 0);
    ScreenAux.start(application, ScreenAux.ScreenType.MAIN);
    // ScreenAux.start only records the activity intent under Robolectric, so the main screen is
    // built and set up from that recorded intent.
    return Robolectric.buildActivity(AppActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
  }

  /**
   * The data of a list that holds no message (while the first page loads).
   */
  private static ChatListAdapter.ChatListData noMessages(long channelId) {
    // Only the channel id carries a real value; the empty items and zero ids describe a list with
    // no message and no oldest message id.
    return new ChatListAdapter.ChatListData() {
      @Override public List<ChatListEntry> getItems() {
        return Collections.emptyList();
      }

      @Override public long getUserId() {
        return 0;
      }

      @Override public long getChannelId() {
        return channelId;
      }

      @Override public long getGuildId() {
        return 0;
      }

      @Override public Map<Long, String> getChannelNames() {
        return Collections.emptyMap();
      }

      @Override public long getOldestMessageId() {
        return 0;
      }

      @Override public int getNewMessagesMarkerIndex() {
        return 0;
      }
    };
  }

  /**
   * Whether an image view under view was given the url to load.
   */
  private static boolean loads(View view, String url) {
    // Relies on the controller's string form including the url it was given; the loop's !found
    // condition stops the depth-first search at the first match.
    boolean found = view instanceof DraweeView && String.valueOf(((DraweeView<?>) view).getController()).contains(url);
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && !found; i++) {
      found = loads(((ViewGroup) view).getChildAt(i), url);
    }
    return found;
  }

  /**
   * The message's count of one reaction as the server has it.
   */
  private static int serverCount(long channelId, long messageId, String emoji) {
    // Blocks on the REST call and reads the reactions of the first message returned, keyed by
    // emoji.
    ModelMessageReaction reaction = RestAPI.getApi().getChannelMessages(channelId, 1, messageId + 1, null).toBlocking().first()
        .get(0).getReactions().get(emoji);
    // A missing key means nobody holds that reaction, which counts as 0.
    return reaction != null ? reaction.getCount() : 0;
  }
}
