/*
 * Signs in against StandInServer and checks that the ready payload fills the guild, user, channel,
 * relationship and user-settings stores. It then checks that a message the server sends from
 * another user reaches observeNewMessages and the channel's message list. Each read waits through
 * first(...) or a timeout, since the stores fill asynchronously after login.
 */
package com.caldavio.stores;

import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.logIn;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.AssertableSubscriber;

@RunWith(RobolectricTestRunner.class)
public class StoreGatewayConnectionTest {

  @Test
  public void signInFillsTheStoresFromTheReadyPayloadAndAnotherUsersMessageArrives() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = logIn("alice@example.com", Seed.PASSWORD);

      Map<Long, ModelGuild> guilds = first(StoreStream.getGuilds().get(), map -> !map.isEmpty());
      assertEquals("Test Guild", guilds.get(seed.guild.id).getName());
      assertEquals(seed.alice.id, (long) StoreStream.getUsers().getMeId().timeout(10, TimeUnit.SECONDS).toBlocking().first());
      // Waits until the DM channel is in the map before reading the general channel's guild id.
      Map<Long, ModelChannel> channels = first(StoreStream.getChannels().get(), map -> map.containsKey(seed.dm.id));
      assertEquals(seed.guild.id, channels.get(seed.general.id).getGuildId());
      // Relationship values are keyed by user id; seed.bob's is 1.
      assertEquals(Integer.valueOf(1), first(StoreStream.getRelationships().get(), map -> !map.isEmpty()).get(seed.bob.id));
      assertEquals(Boolean.FALSE, StoreStream.getUserSettings().defaultGuildsRestricted.timeout(10, TimeUnit.SECONDS).toBlocking().first());

      // Subscribes before the server sends, so the new message is not missed.
      AssertableSubscriber<ModelMessage> messages = StoreStream.getMessages().observeNewMessages().test();
      server.state().sendMessage(seed.bob.id, seed.general.id, "Are you there, Alice?", null);
      messages.awaitValueCount(1, 10, TimeUnit.SECONDS);
      ModelMessage message = messages.getOnNextEvents().get(0);
      assertEquals("Are you there, Alice?", message.getContent());
      assertEquals(seed.bob.id, message.getAuthor().getId());
      assertEquals(1, StoreStream.getMessages().get(seed.general.id).toBlocking().first().size());

      // Signs out so the session does not carry into other tests.
      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
