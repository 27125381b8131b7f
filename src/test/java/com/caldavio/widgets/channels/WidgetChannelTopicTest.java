package com.caldavio.widgets.channels;

import static com.caldavio.TestSupport.logIn;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.host;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.discorb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
  public void theSelectedChannelsTopicShowsWithItsMentionsRenderedAndAnEmptyOneSaysSo() throws Exception {
    server = StandInServer.start().pointAppHere();
    Seed seed = Seed.populate(server.state());
    seed.general.topic = "Ask <@" + seed.bob.id + "> in <#" + seed.general.id + ">";
    logIn("alice@example.com", Seed.PASSWORD);
    first(StoreStream.getChannels().get(seed.general.id), channel -> channel != null);

    StoreStream.getChannelsSelected().selectIds(seed.guild.id, seed.general.id, 0);
    AppActivity activity = host(new WidgetChannelTopic());
    TextView topic = (TextView) activity.findViewById(R.id.channel_topic_title);
    waitFor(() -> topic.getText().toString().startsWith("Ask @bob"));
    assertEquals("Ask @bob in #general", topic.getText().toString());

    long random = StoreStream.getChannels().getNames().map(names -> {
      for (java.util.Map.Entry<Long, String> entry : names.entrySet()) {
        if ("random".equals(entry.getValue())) {
          return entry.getKey();
        }
      }
      return 0L;
    }).toBlocking().first();
    StoreStream.getChannelsSelected().selectIds(seed.guild.id, random, 0);
    waitFor(() -> "No topic set.".equals(topic.getText().toString()));

    StoreStream.getChannelsSelected().selectIds(0, seed.dm.id, 1);
    waitFor(() -> activity.findViewById(R.id.channel_topic).getVisibility() == View.GONE);
  }

}
