/*
 * Builds, in one constructor pass, the flat row list the quick search displays. A first loop over
 * the channels separates one-recipient private channels, which only feed a per-user recent-message
 * map, from guild text channels, which are filtered by name. A second loop over the users filters
 * by username or nickname, drops blocked users and attaches each user's recent message id.
 * Channels are sorted and added before users, so every channel row always precedes every user row.
 */
package com.caldavio.widgets.user.search;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the quick search shows for a query: the text channels and the users whose name (or nick)
 * contains it. Channels come first, by name; then users, the ones with recent messages first.
 */
final class UserSearchModel {
  final List<Item> items = new ArrayList<>();

  UserSearchModel(Context context, Map<Long, ModelChannel> channels, Map<Long, ModelUser> users, Map<Long, ModelPresence> presences,
                  Map<Long, Long> messageIds, Map<Long, String> nicknames, Map<Long, Integer> relationships, String query) {
    // A null query is treated as empty. Every string contains "", so an empty or blank query lists
    // all named guild text channels and every user who is not blocked.
    String filter = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
    List<ModelChannel> matchingChannels = new ArrayList<>();
    Map<Long, Long> recentByUser = new java.util.HashMap<>();
    for (ModelChannel channel : channels.values()) {
      // A direct message channel maps its single recipient to a recent message id. That id is the
      // one in messageIds for this channel if present, otherwise the channel's own last message
      // id. These channels never appear as rows.
      if (channel.isPrivate() && channel.getRecipients() != null && channel.getRecipients().size() == 1) {
        Long recent = messageIds.get(channel.getId());
        recentByUser.put(channel.getRecipients().get(0).getId(), recent != null ? recent : channel.getLastMessageId());
      } else if (channel.isGuildTextChannel() && channel.getName() != null && channel.getName().toLowerCase(Locale.getDefault()).contains(filter)) {
        matchingChannels.add(channel);
      }
    }
    Collections.sort(matchingChannels, ChannelNameComparator.getInstance());
    for (ModelChannel channel : matchingChannels) {
      items.add(Item.createForChannel(channel));
    }
    List<Item> matchingUsers = new ArrayList<>();
    for (ModelUser user : users.values()) {
      String nick = nicknames.get(user.getId());
      boolean matches = user.getUsernameLower().contains(filter) || (nick != null && nick.toLowerCase(Locale.getDefault()).contains(filter));
      // Blocked users are dropped even when their name matches.
      if (matches && !ModelUserRelationship.isType(relationships.get(user.getId()), ModelUserRelationship.TYPE_BLOCKED)) {
        Long recent = recentByUser.get(user.getId());
        // Users with no direct message channel get 0, which sorts them after everyone who has one.
        matchingUsers.add(Item.createForUser(user, presences.get(user.getId()), nick, recent != null ? recent : 0L));
      }
    }
    Collections.sort(matchingUsers, UserSearchComparator.getInstance());
    items.addAll(matchingUsers);
  }

  /**
   * Users with a more recent message come first; then by name.
   */
  static int compareUsers(Item first, Item second) {
    // Example: ids 500 and 300 give -1, so the user at 500 comes first. Two users at 0 fall
    // through to username order.
    if (first.mostRecentMessageId != second.mostRecentMessageId) {
      return first.mostRecentMessageId > second.mostRecentMessageId ? -1 : 1;
    }
    return first.user.getUsernameLower().compareTo(second.user.getUsernameLower());
  }

  /**
   * A channel row (type 0) or a user row (type 1).
   */
  static final class Item implements MGRecyclerDataPayload {
    static final int TYPE_CHANNEL = 0;
    static final int TYPE_USER = 1;

    /**
     * type selects whether channel or user is set, and the other stays null. presence and nickname
     * are set only for users, and nickname may be null.
     */
    final int type;
    final ModelChannel channel;
    final ModelUser user;
    final ModelPresence presence;
    final String nickname;
    final long mostRecentMessageId;

    private Item(int type, ModelChannel channel, ModelUser user, ModelPresence presence, String nickname, long mostRecentMessageId) {
      this.type = type;
      this.channel = channel;
      this.user = user;
      this.presence = presence;
      this.nickname = nickname;
      this.mostRecentMessageId = mostRecentMessageId;
    }

    static Item createForChannel(ModelChannel channel) {
      return new Item(TYPE_CHANNEL, channel, null, null, null, 0L);
    }

    static Item createForUser(ModelUser user, ModelPresence presence, String nickname, long mostRecentMessageId) {
      return new Item(TYPE_USER, null, user, presence, nickname, mostRecentMessageId);
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public String getKey() {
      // The type digit prefixes the id, so channel 42 gives "042" and user 42 gives "142". Keys
      // therefore differ across types even when the ids coincide.
      return type + "" + (type == TYPE_CHANNEL ? channel.getId() : user.getId());
    }
  }
}
