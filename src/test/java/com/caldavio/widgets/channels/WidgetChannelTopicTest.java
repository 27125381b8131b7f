/*
 * Checks the channel topic bar on the main screen as the selected channel changes. A guild
 * channel's topic is shown with user and channel mentions rendered as names, a guild channel with
 * no topic says so, and for a DM the bar is hidden. The server is started inside the test, because
 * the topic has to be set on the seed before alice signs in.
 */
package com.caldavio.widgets.channels;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.discorb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetChannelTopicTest {

  private StandInServer server;

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void theSelectedChannelsTopicShowsOnTheMainScreenWithItsMentionsRenderedAndAnEmptyOneSaysSo() throws Exception {
    server = StandInServer.start().pointAppHere();
    Seed seed = Seed.populate(server.state());
    // Raw mention markup for bob and for the channel itself. The bar should show it as "@bob" and
    // "#general".
    seed.general.topic = "Ask <@" + seed.bob.id + "> in <#" + seed.general.id + ">";
    long quiet = server.state().createChannel(seed.alice.id, seed.guild.id, ServerState.GUILD_TEXT, "quiet").id;
    Application application = logIn("alice@example.com", Seed.PASSWORD);
    // Waits until the no-topic channel and the DM are both in the store, so each later openChannel
    // finds its target.
    first(StoreStream.getChannels().get(), map -> map.containsKey(quiet) && map.containsKey(seed.dm.id));

    // Navigating before the activity is built makes the main screen start on general.
    StoreStream.getNavigation().openChannel(application, seed.general.id);
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, new Intent(application, AppActivity.class)).setup().get();
    TextView topic = (TextView) activity.findViewById(R.id.channel_topic_title);
    waitFor(() -> topic.getText().toString().startsWith("Ask @bob"));
    assertEquals("Ask @bob in #general", topic.getText().toString());

    StoreStream.getNavigation().openChannel(activity, quiet);
    waitFor(() -> "No topic set.".equals(topic.getText().toString()));

    StoreStream.getNavigation().openChannel(activity, seed.dm.id);
    // A DM has no topic, so the whole bar is hidden instead of showing the "No topic set." text.
    waitFor(() -> activity.findViewById(R.id.channel_topic).getVisibility() == View.GONE);
  }

}
