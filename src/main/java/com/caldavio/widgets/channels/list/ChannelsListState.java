/*
 * Builds the ordered rows of the channel list in one pass from store snapshots, either for a guild
 * or for the direct messages, plus the flags for the search and invite controls. Each constructor
 * fills items in display order. Each ChannelRow carries a type, which getType hands to the
 * recycler, and a key from getKey made of its type, its channel or header type, and its user.
 * ChannelsGuildRow and ChannelMaps bundle the inputs the guild constructor needs.
 */
package com.caldavio.widgets.channels.list;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelPermissions;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the channel list shows: the rows of the selected guild (ChannelsListLoader), or of the
 * direct messages when no guild is selected (ChannelsMapFunc).
 */
final class ChannelsListState {
  /**
   * Row types; ChannelRow.getType returns them as the recycler view type.
   */
  static final int TYPE_TEXT = 0;
  static final int TYPE_VOICE = 1;
  static final int TYPE_VOICE_USER = 2;
  static final int TYPE_PRIVATE = 4;
  static final int TYPE_GROUP_DM = 5;
  static final int TYPE_FRIENDS = 6;
  static final int TYPE_HEADER = 7;
  static final int TYPE_MFA = 8;

  private static final int CREATE_INSTANT_INVITE = 1;
  private static final int MANAGE_CHANNELS = 16;
  /** Kick, ban, administrator, manage channels, manage guild, manage messages, manage roles. */
  private static final int ELEVATED = 2 | 4 | 8 | 16 | 32 | 8192 | (1 << 28);

  final long guildId;
  final String guildName;
  /**
   * True for the guild list, false for the direct messages.
   */
  final boolean hideSearch;
  final boolean showInvite;
  final List<ChannelRow> items = new ArrayList<>();

  /**
   * The guild's list: the two-factor notice when needed, its text channels, then its voice
   * channels each followed by the users in it. Channels the user may not see are left out.
   */
  ChannelsListState(long guildId, ChannelsGuildRow guildRow, Map<Long, ModelChannel> channels, long selectedChannelId, long selectedVoiceChannelId,
      ChannelMaps maps, Map<Long, Integer> mentionCounts, Set<Long> unreadChannelIds) {
    this.guildId = guildId;
    this.guildName = guildRow.guild.getName();
    this.hideSearch = true;
    // The invite control shows only when the guild-level bits include creating instant invites.
    this.showInvite = ModelPermissions.can(CREATE_INSTANT_INVITE, guildRow.permissions);
    boolean canManage = ModelPermissions.can(MANAGE_CHANNELS, guildRow.permissions);
    // Every condition must hold: the guild requires two-factor, the user is known, the user has
    // not enabled it, and the user holds at least one ELEVATED bit. The null check keeps the
    // unboxing of permissions from throwing.
    if (guildRow.guild.getMfaLevel() > 0 && guildRow.me != null && !guildRow.me.isMfaEnabled()
        && guildRow.permissions != null && (guildRow.permissions & ELEVATED) != 0) {
      items.add(new ChannelRow(TYPE_MFA, null, null));
    }
    List<ChannelRow> text = new ArrayList<>();
    List<ChannelRow> voice = new ArrayList<>();
    for (ModelChannel channel : channels.values()) {
      // Permissions are looked up by channel id; a channel missing from the map passes null to
      // hasAccess.
      if (!channel.hasAccess(guildRow.channelPermissions.get(channel.getId()))) {
        continue;
      }
      // Channels that are neither guild text nor voice get no row.
      if (channel.isGuildTextChannel()) {
        ChannelRow row = new ChannelRow(TYPE_TEXT, channel, null);
        // Text and voice rows compare against separate selected ids, so one text and one voice
        // channel can both show as selected.
        row.selected = channel.getId() == selectedChannelId;
        row.unread = unreadChannelIds.contains(channel.getId());
        // A channel absent from mentionCounts gets 0 rather than unboxing a null.
        row.mentionCount = mentionCounts.containsKey(channel.getId()) ? mentionCounts.get(channel.getId()) : 0;
        text.add(row);
      } else if (channel.getType() == ModelChannel.GUILD_VOICE) {
        ChannelRow row = new ChannelRow(TYPE_VOICE, channel, null);
        row.selected = channel.getId() == selectedVoiceChannelId;
        voice.add(row);
      }
    }
    // Sorting the two lists separately keeps every text row above the voice header; both use the
    // same comparator.
    Collections.sort(text, ChannelPositionComparator.create(ModelChannel.getSortByNameAndType()));
    Collections.sort(voice, ChannelPositionComparator.create(ModelChannel.getSortByNameAndType()));
    // Headers are added even when their section is empty. canAdd follows the guild-level
    // manage-channels bit.
    items.add(ChannelRow.header(ModelChannel.GUILD_TEXT, canManage));
    items.addAll(text);
    items.add(ChannelRow.header(ModelChannel.GUILD_VOICE, canManage));
    for (ChannelRow row : voice) {
      items.add(row);
      List<ChannelRow> users = new ArrayList<>();
      // All voice states are scanned for each voice channel. A state whose user is missing from
      // maps.users gets no row.
      for (ModelVoice.State state : maps.voiceStates.values()) {
        ModelUser user = maps.users.get(state.getUserId());
        if (state.getChannelId() == row.channel.getId() && user != null) {
          ChannelRow userRow = new ChannelRow(TYPE_VOICE_USER, row.channel, user);
          userRow.voiceState = state;
          ModelGuildMember.Computed member = maps.members.get(user.getId());
          // A user with no member entry gets a null nick.
          userRow.nick = member != null ? member.getNick() : null;
          users.add(userRow);
        }
      }
      // Users are sorted within their channel, and that block follows the channel's row directly.
      Collections.sort(users, UserNameComparator.getInstance());
      items.addAll(users);
    }
  }

  /**
   * The direct messages: the friends row with the count of incoming friend requests, then the
   * private channels, most recently active first.
   */
  ChannelsListState(long guildId, Map<Long, ModelChannel> channels, long selectedChannelId, Map<Long, ModelPresence> presences,
      Map<Long, Long> mostRecentIds, long friendRequestCount) {
    this.guildId = guildId;
    this.guildName = null;
    this.hideSearch = false;
    this.showInvite = false;
    ChannelRow friends = new ChannelRow(TYPE_FRIENDS, null, null);
    // Selected id 0 means no channel is picked, and then the friends row is the selected one.
    friends.selected = selectedChannelId == 0;
    // The friends row shows the request count in its mention slot.
    friends.mentionCount = (int) friendRequestCount;
    items.add(friends);
    // The DM header never allows adding.
    items.add(ChannelRow.header(ModelChannel.DM, false));
    List<ChannelRow> rows = new ArrayList<>();
    for (ModelChannel channel : channels.values()) {
      if (!channel.isPrivate()) {
        continue;
      }
      ChannelRow row;
      // Group DM rows carry no user and no status; one-to-one rows carry the DM recipient.
      if (channel.isGroupDM()) {
        row = new ChannelRow(TYPE_GROUP_DM, channel, null);
      } else {
        row = new ChannelRow(TYPE_PRIVATE, channel, channel.getDMRecipient());
        ModelPresence presence = row.user != null ? presences.get(row.user.getId()) : null;
        // A missing recipient or a missing presence shows as offline.
        row.status = presence != null ? presence.getStatus() : ModelPresence.STATUS_OFFLINE;
      }
      Long mostRecent = mostRecentIds.get(channel.getId());
      // Takes the larger of the channel's last message id and the tracked most-recent id. For
      // example, 500 and 620 give 620; with no tracked id, the last message id stands.
      row.lastActive = Math.max(channel.getLastMessageId(), mostRecent != null ? mostRecent : 0L);
      row.selected = channel.getId() == selectedChannelId;
      rows.add(row);
    }
    // Sorted by lastActive, highest first. Collections.sort is stable, so ties keep the map's
    // iteration order.
    Collections.sort(rows, (left, right) -> Long.compare(right.lastActive, left.lastActive));
    items.addAll(rows);
  }

  /**
   * One row of the list; its type picks the holder.
   */
  static final class ChannelRow implements MGRecyclerDataPayload {
    final int type;
    final ModelChannel channel;
    final ModelUser user;
    boolean selected;
    boolean unread;
    int mentionCount;
    int status;
    long lastActive;
    String nick;
    ModelVoice.State voiceState;
    /** For a header: the channel type it heads, and whether channels may be added to it. */
    int headerType;
    boolean canAdd;

    ChannelRow(int type, ModelChannel channel, ModelUser user) {
      this.type = type;
      this.channel = channel;
      this.user = user;
    }

    static ChannelRow header(int channelType, boolean canAdd) {
      ChannelRow row = new ChannelRow(TYPE_HEADER, null, null);
      row.headerType = channelType;
      row.canAdd = canAdd;
      return row;
    }

    @Override
    public String getKey() {
      // Example keys: text channel 42 gives "0:42:0", and user 7 in voice channel 42 gives
      // "2:42:7". A header uses its headerType in the middle part.
      return type + ":" + (channel != null ? channel.getId() : headerType) + ":" + (user != null ? user.getId() : 0);
    }

    @Override
    public int getType() {
      return type;
    }
  }

  /**
   * The guild, the signed-in user, their permission bits in each of the guild's channels and in
   * the guild, and their settings for it.
   */
  static final class ChannelsGuildRow {
    final ModelGuild guild;
    final ModelUser me;
    final Map<Long, Integer> channelPermissions;
    final Integer permissions;
    final ModelUserGuildSettings settings;

    /**
     * The raw Map is stored without a check, so callers must pass Long keys and Integer values or
     * later reads throw ClassCastException.
     */
    ChannelsGuildRow(ModelGuild guild, ModelUser me, Map channelPermissions, Integer permissions, ModelUserGuildSettings settings) {
      this.guild = guild;
      this.me = me;
      this.channelPermissions = channelPermissions;
      this.permissions = permissions;
      this.settings = settings;
    }
  }

  /**
   * The guild's voice states by user id, all known users, and the guild's members by user id.
   */
  static final class ChannelMaps {
    final Map<Long, ModelVoice.State> voiceStates;
    final Map<Long, ModelUser> users;
    final Map<Long, ModelGuildMember.Computed> members;

    /**
     * The raw maps are stored without a check, so their keys and values must match the field types
     * or later reads throw ClassCastException.
     */
    ChannelMaps(Map voiceStates, Map users, Map members) {
      this.voiceStates = voiceStates;
      this.users = users;
      this.members = members;
    }
  }
}
