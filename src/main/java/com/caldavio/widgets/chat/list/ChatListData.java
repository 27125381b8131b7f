/*
 * Builds, once in its constructor, the row list a ChatListAdapter shows for one channel. It walks
 * the config's messages from newest to oldest and expands each one into rows through
 * ChatListModel.Messages.getMessageEntries. Runs from blocked authors collapse into a
 * BlockedMessagesEntry, and a loading or end-of-list row is appended according to the channel's
 * load status. After that the getters only return what was computed. The nested holder classes
 * carry the combined stream inputs, and two of them are built by the factory classes in this
 * package.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;

import com.caldavio.models.application.ModelAppMessage;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.stores.StoreMessageStatus;
import com.caldavio.widgets.chat.list.entries.BlockedMessagesEntry;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EndOfListEntry;
import com.caldavio.widgets.chat.list.entries.LoadingEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;

/**
 * The selected channel's messages as list rows, newest first (the chat list is laid out
 * bottom-up). Runs of messages from blocked users fold into one row until opened. While older
 * messages load, a loading row ends the list; once the first message is in, the end-of-list row.
 */
@EqualsAndHashCode
public final class ChatListData implements ChatListAdapter.ChatListData {
  /**
   * Lombok's generated equals covers these fields, including the built items, so two builds from
   * equal inputs compare equal when their entries do.
   */
  private final ModelChannel channel;
  private final long userId;
  private final Map<Long, String> channelNames;
  /**
   * Filled only by the constructor and returned as is by getItems; index 0 is the newest row.
   */
  private final List<ChatListEntry> items = new ArrayList<>();
  /**
   * Id of the first message in the oldest-first list, or 0 when there are none. ChatListAdapter
   * treats 0 as meaning there is no older end to reach.
   */
  private final long oldestMessageId;

  public ChatListData(ModelChannel channel, ChatListChannelData channelData, ChatListConfig config,
      ChatListMessageData messageData, Map<Long, Integer> relationships, Long userId) {
    this.channel = channel;
    // A null user id becomes 0, the same value ChatListAdapter returns when it has no data.
    this.userId = userId != null ? userId : 0L;
    this.channelNames = config.channelNames;
    List<ModelMessage> messages = config.messages;
    this.oldestMessageId = messages.isEmpty() ? 0L : messages.get(0).getId();
    // Private channels skip the permission check. Otherwise channelData.permissions goes through
    // PermissionCheckFunc, and its result is cast to Boolean.
    boolean canAddReactions = config.isPrivate || (Boolean) PermissionCheckFunc.getInstance().call(channelData.permissions);
    // Members from the config take precedence; the authors' member map is used only when the
    // config has none.
    Map<Long, ModelGuildMember.Computed> members = config.members != null ? config.members : messageData.members;
    // Missing roles fall back to an empty map, so row building never receives null roles.
    Map<Long, ModelGuildRole> roles = config.roles != null ? config.roles : Collections.emptyMap();
    // Walking from the last index emits rows newest first, the order items requires.
    for (int i = messages.size() - 1; i >= 0; i--) {
      ModelMessage message = messages.get(i);
      if (isBlocked(message, relationships)) {
        // The run reaches back to the oldest consecutive blocked message, which names it.
        int first = i;
        // For messages 0 to 5 with 2, 3 and 4 blocked, starting at i = 4 this stops at first = 2,
        // which gives a run of 3 messages.
        while (first > 0 && isBlocked(messages.get(first - 1), relationships)) {
          first--;
        }
        // Expansion is keyed by the run's oldest message, so newer blocked messages joining the
        // run keep it open.
        boolean expanded = config.expandedBlockedMessageIds.contains(messages.get(first).getId());
        if (expanded) {
          // Expanded rows go in newest first and before the folded row, so in the bottom-up list
          // the folded row appears above its messages.
          for (int j = i; j >= first; j--) {
            addEntries(channelData.context, messages.get(j), members, roles, true, canAddReactions);
          }
        }
        // The count i - first + 1 includes both ends of the run; in the example above it is 3.
        items.add(new BlockedMessagesEntry(messages.get(first), i - first + 1, expanded));
        // Jumping to first lets the loop's decrement continue at the message just older than the
        // run, 1 in the example above.
        i = first;
      } else {
        addEntries(channelData.context, message, members, roles, false, canAddReactions);
      }
    }
    // Any other status adds no closing row.
    if (channelData.status == StoreMessageStatus.Status.LOADING) {
      items.add(new LoadingEntry());
    } else if (channelData.status == StoreMessageStatus.Status.ALL_LOADED) {
      items.add(new EndOfListEntry());
    }
  }

  private void addEntries(Context context, ModelMessage message, Map<Long, ModelGuildMember.Computed> members,
      Map<Long, ModelGuildRole> roles, boolean blockedExpanded, boolean canAddReactions) {
    List<ChatListEntry> entries = ChatListModel.Messages.getMessageEntries(context, channel.getNicks(), members, roles,
        message, blockedExpanded, canAddReactions, message.isWebhook());
    // The message's entries are appended in the reverse of the order getMessageEntries returns,
    // matching the newest-first order of items.
    Collections.reverse(entries);
    items.addAll(entries);
  }

  private static boolean isBlocked(ModelMessage message, Map<Long, Integer> relationships) {
    // Without a relationship map no message counts as blocked; the lookup uses the author's id.
    return relationships != null && ModelUserRelationship.isType(relationships.get(message.getAuthorId()), ModelUserRelationship.TYPE_BLOCKED);
  }

  @Override public List<ChatListEntry> getItems() {
    return items;
  }

  @Override public long getUserId() {
    return userId;
  }

  @Override public long getChannelId() {
    return channel.getId();
  }

  @Override public long getGuildId() {
    return channel.getGuildId();
  }

  @Override public Map<Long, String> getChannelNames() {
    return channelNames;
  }

  @Override public long getOldestMessageId() {
    return oldestMessageId;
  }

  @Override public int getNewMessagesMarkerIndex() {
    return 0;
  }

  /**
   * The channel, what the user may do in it, and how far its history is loaded.
   */
  public static final class ChatListChannelData {
    final ModelChannel channel;
    final Context context;
    /**
     * Boxed and may be null; ChatListData passes it to PermissionCheckFunc unless the channel is
     * private.
     */
    final Integer permissions;
    /**
     * Compared with LOADING and ALL_LOADED to choose the closing row.
     */
    final StoreMessageStatus.Status status;

    public ChatListChannelData(ModelChannel channel, Context context, Integer permissions, StoreMessageStatus.Status status) {
      this.channel = channel;
      this.context = context;
      this.permissions = permissions;
      this.status = status;
    }
  }

  /**
   * The channel's messages (oldest first) and what their rows need.
   */
  public static final class ChatListConfig {
    final Context context;
    final ModelChannel channel;
    final Map<Long, String> channelNames;
    final List<ModelMessage> messages;
    /**
     * Ids of the oldest message of each blocked run that is shown expanded.
     */
    final List<Long> expandedBlockedMessageIds;
    /**
     * May be null, in which case ChatListMessageData's members are used.
     */
    final Map<Long, ModelGuildMember.Computed> members;
    final ModelAppMessage.Unread unread;
    final Map<Long, ModelGuildRole> roles;
    final boolean isPrivate;

    public ChatListConfig(Context context, ModelChannel channel, Map<Long, String> channelNames, List<ModelMessage> messages,
        List<Long> expandedBlockedMessageIds, Map<Long, ModelGuildMember.Computed> members, ModelAppMessage.Unread unread,
        Map<Long, ModelGuildRole> roles, Boolean isPrivate) {
      this.context = context;
      this.channel = channel;
      this.channelNames = channelNames;
      this.messages = messages;
      this.expandedBlockedMessageIds = expandedBlockedMessageIds;
      this.members = members;
      this.unread = unread;
      this.roles = roles;
      // A null flag counts as not private.
      this.isPrivate = isPrivate != null && isPrivate;
    }
  }

  /**
   * The authors of the messages, as users and as members of the channel's guild.
   */
  public static final class ChatListMessageData {
    final Long channelId;
    final Map<Long, ModelUser> users;
    /**
     * Fallback member map for the rows when the config carries none.
     */
    final Map<Long, ModelGuildMember.Computed> members;

    public ChatListMessageData(Long channelId, Map<Long, ModelUser> users, Map<Long, ModelGuildMember.Computed> members) {
      this.channelId = channelId;
      this.users = users;
      this.members = members;
    }
  }
}
