/*
 * Checks the guild list's item builder without a server or UI. Guilds and channels are parsed from
 * JSON with the app's Gson type adapter factory and handed straight to the WidgetGuildsList.Model
 * constructor. The test reads the item types and flags for two states, one with a guild selected
 * and one with none, fixing the list's order and its rules for mentions, unread, voice and
 * unavailable guilds.
 */
package com.caldavio.widgets.guilds.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldavio.models.domain.Model;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuildsListModelTest {

  /**
   * Registering Model.TypeAdapterFactory makes the JSON parse into the domain models the same way
   * the app parses them.
   */
  private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new Model.TypeAdapterFactory()).create();

  @Test
  public void itemsFollowTheListRules() {
    // LinkedHashMap keeps guild 1 before guild 2, and the index checks below depend on that order.
    Map<Long, ModelGuild> guilds = new LinkedHashMap<>();
    guilds.put(1L, GSON.fromJson("{\"id\":1,\"name\":\"One\"}", ModelGuild.class));
    guilds.put(2L, GSON.fromJson("{\"id\":2,\"name\":\"Two\"}", ModelGuild.class));
    Map<Long, ModelChannel> privateChannels = new HashMap<>();
    // Only 20 gets a mention count below, so only it is listed; 21 has none and is left out.
    privateChannels.put(20L, GSON.fromJson("{\"id\":20,\"type\":1}", ModelChannel.class));
    privateChannels.put(21L, GSON.fromJson("{\"id\":21,\"type\":1}", ModelChannel.class));
    Map<Long, List<Long>> guildChannelIds = new HashMap<>();
    // Guild 1 owns channels 10 and 11 and guild 2 owns 12; each guild row's mentions, unread and
    // voice flags come from these ids.
    guildChannelIds.put(1L, Arrays.asList(10L, 11L));
    guildChannelIds.put(2L, Collections.singletonList(12L));
    Map<Long, Integer> mentions = new HashMap<>();
    mentions.put(10L, 2);
    mentions.put(11L, 3);
    mentions.put(20L, 1);

    // Guild 1 selected, in voice in 11 (its own guild) and 12 is unread; one guild unavailable.
    List<WidgetGuildsList.Model.Item> items = new WidgetGuildsList.Model(1L, 11L, new HashSet<>(Collections.singletonList(9L)),
        new HashSet<>(Collections.singletonList(12L)), mentions, privateChannels, guilds, guildChannelIds).items;

    int[] types = new int[items.size()];
    for (int i = 0; i < types.length; i++) {
      types[i] = items.get(i).getType();
    }
    // Direct messages, the one private channel with mentions, divider, two guilds, unavailable, footer.
    assertEquals("[0, 2, 1, 3, 3, 4, 5]", Arrays.toString(types));
    assertFalse(items.get(0).selected);
    assertEquals(20L, items.get(1).id);
    WidgetGuildsList.Model.Item one = items.get(3);
    WidgetGuildsList.Model.Item two = items.get(4);
    // Guild 1's mention count sums its channels: 2 for 10 plus 3 for 11 gives 5.
    assertEquals(5, one.mentionCount);
    assertTrue(one.selected);
    // The voice channel 11 belongs to guild 1, the selected guild, and its row is not flagged.
    assertFalse(one.connectedToVoice);
    assertTrue(two.hasUnread);
    // The unavailable set holds one id, 9, so the count is 1.
    assertEquals(1, items.get(5).unavailableGuildCount);

    // In voice in another guild's channel, that guild shows it; no guild selected selects direct messages.
    items = new WidgetGuildsList.Model(0L, 12L, new HashSet<>(), new HashSet<>(), new HashMap<>(), privateChannels, guilds, guildChannelIds).items;
    assertTrue(items.get(0).selected);
    assertTrue(items.get(3).connectedToVoice);
    // The footer stays last even with no unavailable guild.
    assertEquals(5, items.get(items.size() - 1).getType());
  }
}
