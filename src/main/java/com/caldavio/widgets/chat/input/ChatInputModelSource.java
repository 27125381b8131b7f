/*
 * Turns a selected channel into a stream of input models: it gathers the user, edit state,
 * permissions, relationship, role membership and guild rules as observables and lets
 * ChatInputArgsFunc build a model whenever any of them changes.
 */
package com.caldavio.widgets.chat.input;

import android.content.Context;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;


import rx.Observable;
import rx.functions.Func1;

/**
 * The input model of a channel, rebuilt whenever one of its inputs changes. The inputs are passed
 * to ChatInputArgsFunc in the order of ChatInputModel's constructor.
 */
final class ChatInputModelSource implements Func1<ModelChannel, Observable<ChatInputModel>> {
  private final Context context;

  ChatInputModelSource(Context context) {
    this.context = context;
  }

  @Override @SuppressWarnings("unchecked")
  public Observable<ChatInputModel> call(ModelChannel channel) {
    long guildId = channel.getGuildId();
    ModelUser recipient = channel.getDMRecipient();
    // A guild id of 0 skips the guild lookup, and each guild-based input below becomes a constant.
    Observable<ModelGuild> guild = guildId != 0 ? StoreStream.getGuilds().get(guildId) : Observable.just(null);

    // Only a DM with a recipient looks up the relationship; any other channel gets 0.
    Observable<Integer> relationshipType = recipient == null
        ? Observable.just(0)
        : StoreStream.getRelationships().get().map(types -> types.get(recipient.getId())).map(UserRelationshipTypeMapper.getInstance());
    Observable<Boolean> hasRoles = guildId == 0
        ? Observable.just(false)
        : Observable.combineLatest(StoreStream.getUsers().getMe(false).map(UserIdFunc.getInstance()),
            StoreStream.getGuilds().getComputed(guildId), (meId, members) -> {
              ModelGuildMember.Computed member = members.get(meId);
              // True only when the user's member entry exists and has at least one role.
              return member != null && member.getRoles() != null && !member.getRoles().isEmpty();
            });
    // Null guild emissions are filtered out, so owner id and verification level wait until the
    // guild is known.
    Observable<Long> guildOwnerId = guildId == 0 ? Observable.just(0L) : guild.filter(g -> g != null).map(GuildOwnerIdFunc.getInstance());
    Observable<Integer> verificationLevel = guildId == 0 ? Observable.just(0) : guild.filter(g -> g != null).map(ModelGuild::getVerificationLevel);

    // combineLatest emits nothing until every source has emitted once, then rebuilds the model on
    // each change.
    return Observable.combineLatest(
        Observable.just(context),
        Observable.just(channel),
        StoreStream.getUsers().getMe(false),
        StoreStream.getMessages().getEditing(),
        StoreStream.getPermissions().getForChannel(channel.getId()),
        relationshipType,
        hasRoles,
        guildOwnerId,
        verificationLevel,
        ChatInputArgsFunc.getInstance());
  }
}
