/*
 * Routes gateway input to StoreStream's stores. handleDispatch decodes each event with the given
 * Gson and calls the matching handlers, and READY goes through handleConnectionOpen, which clears
 * several stores and refills them from the full payload. The open and close handlers also set the
 * connectionReady flags of guildIds and calls. sessionId is written only in handleConnectionOpen
 * and read in handleVoiceState. In the other direction, dispatch turns a GuildIdsUpdate into a
 * guild-subscription gateway message.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelCall;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelFriendSuggestion;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageDelete;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.models.domain.ModelPayload;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.models.domain.ModelUserSettings;
import com.caldavio.models.domain.ModelVoice;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Hands what the connection receives to the stores that keep it: the connection-ready payload and
 * each dispatched event by its type. Actions of the stores that the server must hear of
 * (dispatch) go out through the connection.
 */
public final class Dispatcher {
  final Subject<ModelFriendSuggestion, ModelFriendSuggestion> friendSuggestions = new SerializedSubject<>(PublishSubject.create());
  private final StoreStream stores;
  private String sessionId;

  Dispatcher(StoreStream stores) {
    this.stores = stores;
    // Each suggestion replaces any earlier one for the same suggested user. The put, the pending
    // flag and the flush happen under the store's lock, so no other thread sees the flag without
    // the entry or flushes halfway.
    friendSuggestions.subscribe(suggestion -> {
      synchronized (stores.friendSuggestions) {
        stores.friendSuggestions.suggestions.put(suggestion.getSuggestedUser().getId(), suggestion);
        stores.friendSuggestions.hasPendingUpdate = true;
        stores.friendSuggestions.flushSuggestions();
      }
    });
  }

  /**
   * Sends a store's action to the server.
   */
  public void dispatch(Object action) {
    // Any other action type is ignored.
    if (action instanceof GuildIdsUpdate) {
      JsonObject data = new JsonObject();
      // A new Gson turns the List<Long> into a JSON array: ids 1 and 2 give {"guild_ids":[1,2]}.
      data.add("guild_ids", new Gson().toJsonTree(((GuildIdsUpdate) action).guildIds));
      stores.gateway.send(StoreGatewayConnection.OP_GUILD_SUBSCRIPTIONS, data);
    }
  }

  void handleConnectionOpen(ModelPayload payload) {
    // Saved first, because the voice states reached below through handleGuildAdd are compared
    // against it.
    sessionId = payload.getSessionId();
    // The signed-in user is handled before any guild, so later steps that call getMeIdNow run
    // after it.
    stores.users.handleMe(payload.getMe());
    // Guilds, channels, presences and voice states are cleared, so nothing from the previous
    // connection survives there. Users, relationships and settings are only updated, not cleared.
    stores.guilds.clear();
    stores.channels.clear();
    stores.presences.clear();
    stores.voiceStates.clear();
    for (ModelGuild guild : payload.getGuilds()) {
      handleGuildAdd(guild);
    }
    // Private channels are added after the guilds' channels. Their recipients go to the users
    // store one channel at a time; a channel without a recipients list is skipped.
    stores.channels.handleChannels(payload.getPrivateChannels());
    for (ModelChannel channel : payload.getPrivateChannels()) {
      if (channel.getRecipients() != null) {
        stores.users.handleUsers(channel.getRecipients());
      }
    }
    stores.relationships.handleRelationships(payload.getRelationships());
    stores.presences.handlePresences(payload.getPresences());
    // User settings and read states may be absent from the payload; each is then left as it was.
    if (payload.getUserSettings() != null) {
      handleUserSettings(payload.getUserSettings());
    }
    stores.userGuildSettings.handleGuildSettings(payload.getUserGuildSettings());
    if (payload.getReadState() != null) {
      // The channels store is passed along, so this runs after the guild and private channels are
      // in.
      stores.mentions.handleReadStates(payload.getReadState(), stores.channels);
    }
    stores.guildSelected.handleGuildPayload(payload);
    stores.friendSuggestions.updateSuggestionCount(payload);
    // A payload without one requires nothing, whatever the last account had to do.
    stores.userRequiredActions.updateRequiredAction(payload.getRequiredAction());
    // The ready flags are set only after every store is filled, and before requestCall, so that
    // call runs with its flag already true.
    stores.guildIds.connectionReady = true;
    stores.calls.connectionReady = true;
    stores.calls.requestCall();
  }

  void handleConnectionClosed() {
    // Only the flags are reset; store contents stay until the next READY clears them.
    stores.guildIds.connectionReady = false;
    stores.calls.connectionReady = false;
  }

  /**
   * Types without a store here are dropped.
   */
  void handleDispatch(String type, JsonElement data, Gson gson) {
    switch (type) {
      case "READY":
        handleConnectionOpen(gson.fromJson(data, ModelPayload.class));
        break;
      case "MESSAGE_CREATE": {
        ModelMessage message = gson.fromJson(data, ModelMessage.class);
        // The message goes to the messages store with true and to the mentions store together with
        // the signed-in user's id.
        stores.messages.handleMessageCreate(message, true);
        stores.mentions.handleMessageCreate(message, stores.users.getMeIdNow());
        break;
      }
      case "MESSAGE_UPDATE":
        stores.messages.handleMessageUpdate(gson.fromJson(data, ModelMessage.class));
        break;
      case "MESSAGE_DELETE":
        stores.messages.handleMessageDelete(gson.fromJson(data, ModelMessageDelete.class));
        break;
      case "MESSAGE_REACTION_ADD":
      case "MESSAGE_REACTION_REMOVE": {
        JsonObject reaction = data.getAsJsonObject();
        // Both reaction events share one payload shape. The last argument is true for an add and
        // false for a remove.
        stores.messageReactions.updateReactions(Collections.singletonList(new ModelMessageReaction.Update(reaction.get("user_id").getAsLong(),
            reaction.get("channel_id").getAsLong(), reaction.get("message_id").getAsLong(), gson.fromJson(reaction.get("emoji"), ModelMessageReaction.Emoji.class))), type.equals("MESSAGE_REACTION_ADD"));
        break;
      }
      case "CHANNEL_CREATE":
      case "CHANNEL_UPDATE":
        // Create and update are both handled as an upsert of a one-element list.
        stores.channels.handleChannels(Collections.singletonList(gson.fromJson(data, ModelChannel.class)));
        break;
      case "CHANNEL_DELETE":
        // Only the id of the deleted channel's JSON is used.
        stores.channels.handleChannelDelete(gson.fromJson(data, ModelChannel.class).getId());
        break;
      case "GUILD_CREATE":
      case "GUILD_UPDATE":
        handleGuildAdd(gson.fromJson(data, ModelGuild.class));
        break;
      case "GUILD_DELETE": {
        long guildId = gson.fromJson(data, ModelGuild.class).getId();
        // Both stores are told only the guild id.
        stores.guilds.handleGuildRemove(guildId);
        stores.channels.handleGuildRemove(guildId);
        break;
      }
      case "GUILD_MEMBER_ADD":
      case "GUILD_MEMBER_UPDATE": {
        ModelGuildMember member = gson.fromJson(data, ModelGuildMember.class);
        // The member's user reaches the users store before the guild store takes the member.
        stores.users.handleUsers(Collections.singletonList(member.getUser()));
        stores.guilds.handleMembers(getGuildId(data), Collections.singletonList(member), true);
        break;
      }
      case "GUILD_MEMBERS_CHUNK": {
        // Only the members array is decoded; the guild id comes from getGuildId, which gives 0
        // when it is missing.
        ModelGuildMember[] members = gson.fromJson(data.getAsJsonObject().get("members"), ModelGuildMember[].class);
        for (ModelGuildMember member : members) {
          stores.users.handleUsers(Collections.singletonList(member.getUser()));
        }
        stores.guilds.handleMembers(getGuildId(data), Arrays.asList(members), true);
        break;
      }
      case "GUILD_INTEGRATIONS_UPDATE":
        stores.guildIntegrations.requestIntegrations(getGuildId(data));
        break;
      case "GUILD_MEMBER_REMOVE":
        // Only the id of the nested user object is used.
        stores.guilds.handleMemberRemove(getGuildId(data), gson.fromJson(data.getAsJsonObject().get("user"), ModelUser.class).getId());
        break;
      case "TYPING_START":
        stores.usersTyping.handleTypingStart(gson.fromJson(data, ModelUser.Typing.class));
        break;
      case "PRESENCE_UPDATE": {
        ModelPresence presence = gson.fromJson(data, ModelPresence.class);
        stores.presences.handlePresences(Collections.singletonList(presence));
        break;
      }
      case "RELATIONSHIP_ADD":
        // Added relationships go straight into the store's subject, not through a handler method.
        stores.relationships.relationshipsSubject.onNext(gson.fromJson(data, ModelUserRelationship.class));
        break;
      case "RELATIONSHIP_REMOVE":
        stores.relationships.handleRelationshipRemove(gson.fromJson(data, ModelUserRelationship.class).getId());
        break;
      case "USER_UPDATE":
        // Sent for the signed-in user only, with its email and phone.
        stores.users.handleMe(gson.fromJson(data, ModelUser.class));
        break;
      case "USER_SETTINGS_UPDATE":
        handleUserSettings(gson.fromJson(data, ModelUserSettings.class));
        break;
      case "USER_GUILD_SETTINGS_UPDATE":
        stores.userGuildSettings.handleGuildSettings(Collections.singletonList(gson.fromJson(data, ModelUserGuildSettings.class)));
        break;
      case "USER_REQUIRED_ACTION_UPDATE":
        stores.userRequiredActions.updateRequiredAction(data.getAsJsonObject().get("required_action").getAsString());
        break;
      case "CALL_UPDATE":
        handleCall(gson.fromJson(data, ModelCall.class));
        break;
      case "VOICE_SERVER_UPDATE":
        stores.voiceConnection.handleVoiceServerUpdate(data.getAsJsonObject().get("endpoint").getAsString());
        break;
      case "VOICE_STATE_UPDATE":
        // The event's guild_id, or 0 when there is none, goes with the state.
        handleVoiceState(getGuildId(data), gson.fromJson(data, ModelVoice.State.class));
        break;
      default:
        break;
    }
  }

  private void handleUserSettings(ModelUserSettings settings) {
    stores.userSettings.handleUserSettings(settings);
    // Guild positions, when present, also go to the sorted-guilds store.
    if (settings.getGuildPositions() != null) {
      stores.guildsSorted.guildPositions.onNext(settings.getGuildPositions());
    }
  }

  private void handleGuildAdd(ModelGuild guild) {
    // The members' users are handled first, in one batch; a guild without a members list skips
    // this step.
    if (guild.getMembers() != null) {
      List<ModelUser> users = new ArrayList<>();
      for (ModelGuildMember member : guild.getMembers()) {
        users.add(member.getUser());
      }
      stores.users.handleUsers(users);
    }
    // The guild comes before its channels; presences and voice states follow only when present.
    stores.guilds.handleGuildAdd(guild);
    stores.channels.handleGuildAdd(guild);
    if (guild.getPresences() != null) {
      stores.presences.handlePresences(guild.getPresences());
    }
    if (guild.getVoiceStates() != null) {
      for (ModelVoice.State state : guild.getVoiceStates()) {
        handleVoiceState(guild.getId(), state);
      }
    }
  }

  /**
   * A call lists the users it rings; it rings here while the signed-in user is among them.
   */
  private void handleCall(ModelCall call) {
    long channelId = call.getChannelId();
    synchronized (stores.calls) {
      // The call replaces any earlier call of the same channel, and calls are emitted while the
      // calls lock is held.
      stores.calls.calls.put(channelId, call);
      stores.calls.emitCalls(true);
    }
    synchronized (stores.callsIncoming) {
      if (call.getRinging() != null && call.getRinging().contains(stores.users.getMeIdNow())) {
        // add returns false when the channel already rings, so only a newly ringing channel emits.
        // The emission is a copy of the set, so later changes don't reach what a subscriber kept.
        if (stores.callsIncoming.ringingChannelIds.add(channelId)) {
          stores.callsIncoming.ringingSubject.onNext(new java.util.HashSet<>(stores.callsIncoming.ringingChannelIds));
        }
      } else {
        // A call that doesn't ring the user, including one without a ringing list, stops ringing
        // in that channel.
        stores.callsIncoming.removeRinging(channelId);
      }
    }
  }

  /**
   * The user's own state selects its channel only when another session or the server sent it: this
   * connection's own states echo a choice already made here, which a newer one may have replaced.
   */
  private void handleVoiceState(long guildId, ModelVoice.State state) {
    // Every state, whoever it belongs to, updates the voice state store first.
    stores.voiceStates.handleVoiceStateUpdate(guildId, state);
    if (state.getUserId() == stores.users.getMeIdNow() && !sessionId.equals(state.getSessionId())) {
      stores.voiceChannelSelected.set(state.getChannelId());
    }
  }

  /**
   * Examples: {"guild_id":12} gives 12, while a missing key or a JSON null gives 0.
   */
  private static long getGuildId(JsonElement data) {
    JsonElement guildId = data.getAsJsonObject().get("guild_id");
    return guildId != null && !guildId.isJsonNull() ? guildId.getAsLong() : 0L;
  }

  /**
   * Action for dispatch; the list is stored as given, not copied.
   */
  public static final class GuildIdsUpdate {
    final List<Long> guildIds;

    public GuildIdsUpdate(List<Long> guildIds) {
      this.guildIds = guildIds;
    }
  }
}
