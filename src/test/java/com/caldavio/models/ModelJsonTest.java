/*
 * Parses hand-written JSON with a Gson set up like the app's and checks what the models expose.
 * Ids come in as JSON strings and are compared as numbers, JSON nulls must leave defaults, and
 * several derived values (short names, display names, reaction keys, epoch milliseconds) are
 * checked with worked inputs. Equality of two parses and tolerance of keys the models do not map
 * are covered too.
 */
package com.caldavio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldavio.models.domain.Model;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGateway;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.models.domain.ModelPayload;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

  // Built the way RestAPI builds its Gson.
  private final Gson gson = new GsonBuilder()
      .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
      .registerTypeAdapterFactory(new Model.TypeAdapterFactory())
      .create();
  /**
   * Passed to getDisplayName, which needs a context.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Ids are strings here, for example "100", while the getters below return numbers;
   * afk_channel_id, avatar, game and message_notifications are null on purpose.
   */
  private static final String READY = "{\"v\":6,\"session_id\":\"s1\",\"_trace\":[\"gw\",{\"x\":1}],"
      + "\"user\":{\"id\":\"100\",\"username\":\"Ann\",\"discriminator\":\"0042\",\"verified\":true,\"avatar\":null},"
      + "\"guilds\":[{\"id\":\"10\",\"name\":\"Test Server\",\"owner_id\":\"100\",\"afk_channel_id\":null,"
      + "\"afk_timeout\":300,\"features\":[\"VANITY_URL\"],"
      + "\"channels\":[{\"id\":\"10\",\"name\":\"general\",\"type\":0,\"origin_channel_id\":\"7\","
      + "\"permission_overwrites\":[{\"id\":\"10\",\"type\":\"role\",\"allow\":0,\"deny\":1024}]}]}],"
      + "\"private_channels\":[{\"id\":\"20\",\"type\":1,\"last_message_id\":\"555\","
      + "\"recipients\":[{\"id\":\"101\",\"username\":\"Bob\",\"discriminator\":\"0007\"}]}],"
      + "\"presences\":[{\"user\":{\"id\":\"101\"},\"status\":\"idle\",\"game\":null}],"
      + "\"read_state\":[{\"id\":\"20\",\"last_message_id\":\"500\",\"mention_count\":2}],"
      + "\"user_guild_settings\":[{\"guild_id\":\"10\",\"muted\":true,\"message_notifications\":null}],"
      + "\"friend_suggestion_count\":3}";

  @Test
  public void readsReadyPayloadThroughAssignField() {
    ModelPayload payload = gson.fromJson(READY, ModelPayload.class);

    assertEquals("s1", payload.getSessionId());
    // "Ann" plus the padded discriminator must give "Ann#0042", so the padded form carries the
    // "#".
    assertEquals("Ann#0042", payload.getMe().getUsername() + payload.getMe().getDiscriminatorWithPadding());
    assertTrue(payload.getMe().isVerified());
    assertEquals(3, payload.getFriendSuggestionCount());

    ModelGuild guild = payload.getGuilds().get(0);
    // "Test Server" shortens to its initials, "TS".
    assertEquals("TS", guild.getShortName());
    // owner_id "100" is matched against the number 100, and the features list contains VANITY_URL.
    assertTrue(guild.isVanityUrlEnabled() && guild.isOwner(100));
    // A JSON null keeps the default.
    assertEquals(0, guild.getAfkChannelId());
    // A null message_notifications must leave FREQUENCY_UNSET.
    assertEquals(ModelUserGuildSettings.FREQUENCY_UNSET, payload.getUserGuildSettings().get(0).getMessageNotifications());

    ModelChannel general = guild.getChannels().get(0);
    // The guild channel of type 0 shows as "#general"; the type 1 private channel below shows as
    // "@" plus its recipient's name.
    assertEquals("#general", general.getDisplayName(context));
    // Overwrites are keyed by Long id, here 10L; the deny mask of 1024 must deny permission bit
    // 1024.
    assertTrue(ModelPermissionOverwrite.denies(general.getPermissionOverwrites().get(10L), 1024));
    // The copy keeps the origin channel (it used to be dropped).
    assertEquals(7, new ModelChannel(general, 10).getOriginChannelId());
    // Serialized back with underscore naming and the id as the number 7, not the string "7".
    assertTrue(gson.toJson(general).contains("\"origin_channel_id\":7"));

    ModelChannel dm = payload.getPrivateChannels().get(0);
    assertEquals("@Bob", dm.getDisplayName(context));
    assertEquals(ModelPresence.STATUS_IDLE, payload.getPresences().get(0).getStatus());
    // last_message_id "500" in read_state is read as the number 500.
    assertEquals(500, payload.getReadState().get(0).getLastMessageId());
  }

  /**
   * Has a null edited_timestamp and pinned, one custom emoji reaction with an id and one with a
   * null id.
   */
  private static final String MESSAGE = "{\"id\":\"900\",\"channel_id\":\"20\",\"type\":0,\"content\":\"hi @Bob\","
      + "\"timestamp\":\"2026-12-14T10:00:00.000000+00:00\",\"edited_timestamp\":null,\"tts\":false,\"pinned\":null,"
      + "\"author\":{\"id\":\"100\",\"username\":\"Ann\"},\"mentions\":[{\"id\":\"101\",\"username\":\"Bob\"}],"
      + "\"attachments\":[{\"id\":\"1\",\"filename\":\"a.png\",\"size\":2048,\"url\":\"u\",\"width\":10,\"height\":20}],"
      + "\"reactions\":[{\"count\":2,\"me\":true,\"emoji\":{\"id\":\"123\",\"name\":\"party\"}},"
      + "{\"count\":1,\"me\":false,\"emoji\":{\"id\":null,\"name\":\"x\"}}],\"activity\":{\"type\":1}}";

  @Test
  public void readsMessageAndTwoReadsOfItAreEqual() {
    ModelMessage message = gson.fromJson(MESSAGE, ModelMessage.class);

    assertEquals(100, message.getAuthorId());
    assertEquals("Bob", message.getMentions().get(0).getUsername());
    // An attachment with width and height is typed "image".
    assertEquals("image", message.getAttachments().get(0).getType());
    // Reaction keys are "name:id" for an emoji with an id and the bare name when the id is null,
    // kept in JSON order: "party:123", then "x".
    assertEquals("[party:123, x]", message.getReactions().keySet().toString());
    assertTrue(message.getReactions().get("party:123").isMe());
    // The timestamp with microseconds and a +00:00 offset is turned into epoch milliseconds.
    assertEquals(1797242400000L, message.getTimestampMilliseconds());
    // The timestamp caches used to make every two messages unequal.
    assertEquals(message, gson.fromJson(MESSAGE, ModelMessage.class));
  }

  @Test
  public void unknownKeysAreSkippedAndProxyIconUrlIsItsOwn() {
    // Both used to fail: the gateway and the embed's field left unknown values unread.
    ModelGateway gateway = gson.fromJson("{\"shards\":{\"count\":1},\"url\":\"wss://gw\"}", ModelGateway.class);
    assertEquals("wss://gw", gateway.getUrl());

    // The field's extra array must be skipped while its name is kept, and proxy_icon_url must not
    // take proxy_url's value: "i" versus "p".
    ModelMessageEmbed embed = gson.fromJson("{\"type\":\"rich\",\"fields\":[{\"name\":\"n\",\"extra\":[1]}],"
        + "\"footer\":{\"proxy_url\":\"p\",\"proxy_icon_url\":\"i\"}}", ModelMessageEmbed.class);
    assertEquals("i", embed.getFooter().getProxyIconUrl());
    assertEquals("n", embed.getFields().get(0).getName());
  }
}
