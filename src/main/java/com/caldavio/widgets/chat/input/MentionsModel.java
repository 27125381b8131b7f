/*
 * Supplies mention candidates and rewrites text for sending: get follows the selected channel and
 * rebuilds the candidate list, create sorts users and channels into tags, and toContent swaps each
 * tag in the text for its server syntax. A model built by create holds either a user or a channel,
 * never both, and toContent picks the syntax by which one is set.
 */
package com.caldavio.widgets.chat.input;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_text.MGTextEditMention;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * One thing the chat input can mention: a user, shown as "@name#0001", or a text channel of the
 * guild, shown as "#name". Sent, the shown tag becomes the mention syntax the server reads.
 */
public final class MentionsModel implements MGTextEditMention.Tag {
  private final ModelUser user;
  private final ModelChannel channel;
  private final String displayTag;

  private MentionsModel(ModelUser user, ModelChannel channel, String displayTag) {
    this.user = user;
    this.channel = channel;
    this.displayTag = displayTag;
  }

  @Override public String getDisplayTag() {
    return displayTag;
  }

  /**
   * The users and text channels of the selected channel's guild (for a private channel, its
   * recipients and the user), users first, by name.
   */
  static Observable<List<MentionsModel>> get(Context context) {
    // switchMap drops the previous channel's sources, so candidates always belong to the channel
    // selected now.
    return StoreStream.getChannelsSelected().selectedChannel.switchMap(selected -> {
      if (selected == null) {
        // No selection yields an empty list, so the input offers nothing.
        return Observable.just(Collections.<MentionsModel>emptyList());
      }
      if (selected.isPrivate()) {
        return StoreStream.getUsers().getMe(false).map(me -> {
          // A private channel offers its recipients plus the user, and no channels.
          List<ModelUser> users = new ArrayList<>(selected.getRecipients());
          users.add(me);
          return create(context, users, Collections.<ModelChannel>emptyList());
        });
      }
      long guildId = selected.getGuildId();
      // Member ids from the guild are resolved to users, and the users are looked up again
      // whenever the member set changes.
      return Observable.combineLatest(
          StoreStream.getGuilds().getComputed(guildId).switchMap(members -> StoreStream.getUsers().get(members.keySet())),
          StoreStream.getChannels().get(guildId, ModelChannel.GUILD_TEXT),
          (Map<Long, ModelUser> users, Map<Long, ModelChannel> channels) -> create(context, users.values(), channels.values()));
    });
  }

  private static List<MentionsModel> create(Context context, java.util.Collection<ModelUser> users, java.util.Collection<ModelChannel> channels) {
    List<ModelUser> sortedUsers = new ArrayList<>(users);
    Collections.sort(sortedUsers, ModelUser::compareUserNames);
    List<MentionsModel> items = new ArrayList<>();
    for (ModelUser user : sortedUsers) {
      // The tag is the username followed by the padded discriminator, the same text toContent
      // searches for later.
      items.add(new MentionsModel(user, null, "@" + user.getUsername() + user.getDiscriminatorWithPadding()));
    }
    List<ModelChannel> sortedChannels = new ArrayList<>(channels);
    // Channels follow all users, ordered by position, ascending.
    Collections.sort(sortedChannels, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
    for (ModelChannel channel : sortedChannels) {
      items.add(new MentionsModel(null, channel, channel.getDisplayName(context)));
    }
    return items;
  }

  /**
   * The text to send, each mentioned tag in the server's syntax, and the users it mentions.
   */
  static ModelMessage.Content toContent(String text, List<MentionsModel> mentions) {
    List<ModelUser> users = new ArrayList<>();
    for (MentionsModel mention : mentions) {
      if (mention.user != null) {
        // String.replace swaps every occurrence; with a user id of 5, "hi @ann#0001" becomes "hi
        // <@5>".
        text = text.replace(mention.displayTag, "<@" + mention.user.getId() + ">");
        // Every user mention passed in is listed, whether or not its tag appeared in the text.
        users.add(mention.user);
      } else {
        text = text.replace(mention.displayTag, "<#" + mention.channel.getId() + ">");
      }
    }
    return new ModelMessage.Content(text, users);
  }
}
