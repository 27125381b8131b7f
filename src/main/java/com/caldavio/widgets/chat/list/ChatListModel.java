/*
 * Builds the list rows one message produces. getMessageEntries resolves names for the users the
 * message mentions and finds the known channels its text mentions. It then builds the message row
 * with the author's name and role colour, and appends attachment and embed rows as user settings
 * allow, with a reactions row last. getName and getColor are the lookups it shares for the author
 * and mentioned users.
 */
package com.caldavio.widgets.chat.list;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageAttachment;
import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.StoreUserSettings;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EmbedEntry;
import com.caldavio.widgets.chat.list.entries.MessageEntry;
import com.caldavio.widgets.chat.list.entries.ReactionsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The list rows a message makes.
 */
public final class ChatListModel {

  /**
   * Matches channel mentions such as <#123> and captures the digits as group 1; a digit run too
   * long for a long makes Long.parseLong throw NumberFormatException.
   */
  private static final Pattern CHANNEL_MENTION = Pattern.compile("<#(\\d+)>");

  private ChatListModel() {
  }

  public static final class Messages {

    private Messages() {
    }

    /**
     * The message, then its attachments shown inline and its embeds, as the text and images
     * settings allow, then its reactions if it has any, top to bottom.
     *
     * @param nicks   the channel's nicks (group DMs); members' nicks come first.
     * @param members the guild's members by user id, for nicks and role colours.
     * @param roles   the guild's roles by id.
     */
    public static List<ChatListEntry> getMessageEntries(Context context, Map<Long, ModelChannel.RecipientNick> nicks,
        Map<Long, ModelGuildMember.Computed> members, Map<Long, ModelGuildRole> roles, ModelMessage message,
        boolean blockedExpanded, boolean canAddReactions, boolean maskedLinks) {
      // Keyed by user id, so a user mentioned twice is stored once; each value follows getName's
      // order of guild nick, then channel nick, then username.
      Map<Long, String> userNames = new HashMap<>();
      for (ModelUser user : message.getMentions()) {
        userNames.put(user.getId(), getName(user, nicks, members));
      }
      // The known channels its text mentions, for their names.
      Map<Long, ModelChannel> channels = new HashMap<>();
      // Null content is matched as an empty string, so it finds no channels.
      Matcher mention = CHANNEL_MENTION.matcher(message.getContent() != null ? message.getContent() : "");
      while (mention.find()) {
        // An id the channel store does not return is skipped; a channel mentioned twice is stored
        // once by its id.
        ModelChannel channel = StoreStream.getChannels().getChannel(Long.parseLong(mention.group(1)));
        if (channel != null) {
          channels.put(channel.getId(), channel);
        }
      }
      List<ChatListEntry> entries = new ArrayList<>();
      entries.add(new MessageEntry(message, getName(message.getAuthor(), nicks, members),
          getColor(message.getAuthorId(), members, roles), userNames, channels, roles, maskedLinks, blockedExpanded));
      // The settings are read once and used for both the attachment rows and the embed rows.
      StoreUserSettings settings = StoreStream.getUserSettings();
      if (settings.isAttachmentsEnabled()) {
        for (ModelMessageAttachment attachment : message.getAttachments()) {
          // Each row's index is entries.size() before it is added, and the message row sits at 0;
          // e.g. two attachments get 1 and 2, and a first shown embed then gets 3.
          entries.add(new EmbedEntry(message.getId(), entries.size(), new ModelMessageEmbed(attachment, context), blockedExpanded));
        }
      }
      for (ModelMessageEmbed embed : message.getEmbeds()) {
        // Link previews are the embeds made from links in the text; rich ones come with the message.
        if (settings.isEmbedsEnabled() && (settings.isLinksEnabled() || "rich".equals(embed.getType()))) {
          entries.add(new EmbedEntry(message.getId(), entries.size(), embed, blockedExpanded));
        }
      }
      // The reactions row always comes after every attachment and embed row.
      if (!message.getReactions().isEmpty()) {
        entries.add(new ReactionsEntry(message, canAddReactions, blockedExpanded));
      }
      return entries;
    }

    /**
     * Null for a null user; otherwise the guild member's nick, else the channel's recipient nick,
     * else the username. Either map may be null.
     */
    private static String getName(ModelUser user, Map<Long, ModelChannel.RecipientNick> nicks, Map<Long, ModelGuildMember.Computed> members) {
      if (user == null) {
        return null;
      }
      ModelGuildMember.Computed member = members != null ? members.get(user.getId()) : null;
      if (member != null && member.getNick() != null) {
        return member.getNick();
      }
      ModelChannel.RecipientNick nick = nicks != null ? nicks.get(user.getId()) : null;
      return nick != null && nick.getNick() != null ? nick.getNick() : user.getUsername();
    }

    /**
     * The colour of the author's highest role that has one; null when none has.
     */
    private static Integer getColor(long userId, Map<Long, ModelGuildMember.Computed> members, Map<Long, ModelGuildRole> roles) {
      ModelGuildMember.Computed member = members != null ? members.get(userId) : null;
      ModelGuildRole top = null;
      if (member != null && member.getRoles() != null && roles != null) {
        for (Long roleId : member.getRoles()) {
          ModelGuildRole role = roles.get(roleId);
          // Roles missing from the map or with the default colour are skipped; the role that
          // compares lowest is kept, and on a tie the first one seen stays.
          if (role != null && !role.isDefaultColor() && (top == null || role.compareTo(top) < 0)) {
            top = role;
          }
        }
      }
      return top != null ? ModelGuildRole.getOpaqueColor(top) : null;
    }
  }
}
