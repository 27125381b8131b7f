package com.caldavio.stores;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.AssertableSubscriber;

@RunWith(RobolectricTestRunner.class)
public class StoreGatewayConnectionTest {

  @Test
  public void signInFillsTheStoresFromTheReadyPayloadAndAnotherUsersMessageArrives() throws Exception {
    try (StandInServer server = StandInServer.start().pointAppHere()) {
      Seed seed = Seed.populate(server.state());
      Application application = RuntimeEnvironment.getApplication();
      MGPreference.init(application);
      RestAPI.init(application);
      StoreStream.init(application);
      // Signed out first, so nothing an earlier test left in the shared stores counts.
      StoreStream.getAuthSession().setAuthToken(null);
      String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin("alice@example.com", Seed.PASSWORD)).toBlocking().first().getToken();
      StoreStream.getAuthSession().setAuthToken(token);

      Map<Long, ModelGuild> guilds = StoreStream.getGuilds().get().filter(map -> !map.isEmpty()).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals("Test Guild", guilds.get(seed.guild.id).getName());
      assertEquals(seed.alice.id, (long) StoreStream.getUsers().getMeId().timeout(10, TimeUnit.SECONDS).toBlocking().first());
      Map<Long, ModelChannel> channels = StoreStream.getChannels().get().filter(map -> map.containsKey(seed.dm.id)).timeout(10, TimeUnit.SECONDS).toBlocking().first();
      assertEquals(seed.guild.id, channels.get(seed.general.id).getGuildId());
      assertEquals(Integer.valueOf(1), StoreStream.getRelationships().get().filter(map -> !map.isEmpty()).timeout(10, TimeUnit.SECONDS).toBlocking().first().get(seed.bob.id));
      assertEquals(Boolean.FALSE, StoreStream.getUserSettings().defaultGuildsRestricted.timeout(10, TimeUnit.SECONDS).toBlocking().first());

      AssertableSubscriber<ModelMessage> messages = StoreStream.getMessages().observeNewMessages().test();
      server.state().sendMessage(seed.bob.id, seed.general.id, "Are you there, Alice?", null);
      messages.awaitValueCount(1, 10, TimeUnit.SECONDS);
      ModelMessage message = messages.getOnNextEvents().get(0);
      assertEquals("Are you there, Alice?", message.getContent());
      assertEquals(seed.bob.id, message.getAuthor().getId());
      assertEquals(1, StoreStream.getMessages().get(seed.general.id).toBlocking().first().size());

      StoreStream.getAuthSession().setAuthToken(null);
    }
  }
}
