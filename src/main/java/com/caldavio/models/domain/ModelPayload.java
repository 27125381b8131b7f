/*
 * Holds the gateway's ready payload as it is read: assignField takes one name from the reader and
 * consumes its value. Nested objects such as the user, guilds and settings are built through
 * reader.parse, and arrays through reader.nextList. Names it does not know are skipped, so the
 * reader is left at the next name. The list getters are written by hand, which stops Lombok from
 * generating them, and they return an empty list instead of null when a key was absent. The other
 * getters come from Lombok and may return null.
 */
package com.caldavio.models.domain;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The gateway's connection-ready payload: the session and everything the stores start from.
 */
@Getter
@EqualsAndHashCode
@ToString
public class ModelPayload implements Model {

  /**
   * Stays 0 until a "v" name is read, since nothing else assigns it.
   */
  private int v;
  private String sessionId;
  /**
   * The current user (the payload's "user").
   */
  private ModelUser me;
  private List<ModelGuild> guilds;
  private List<ModelChannel> privateChannels;
  private List<ModelUserRelationship> relationships;
  private List<ModelPresence> presences;
  private List<ModelReadState> readState;
  private ModelUserSettings userSettings;
  private List<ModelUserGuildSettings> userGuildSettings;
  private int friendSuggestionCount;
  /**
   * Raw text of "required_action". ModelUser.RequiredAction.create turns it into an enum and gives
   * NONE for null or unknown text.
   */
  private String requiredAction;

  public ModelPayload() {
  }

  /**
   * An absent "guilds" key leaves the field null, and this returns an immutable empty list
   * instead. Callers can iterate without a null check but must not add to the result; the other
   * list getters below work the same way.
   */
  public List<ModelGuild> getGuilds() {
    return guilds != null ? guilds : Collections.emptyList();
  }

  public List<ModelChannel> getPrivateChannels() {
    return privateChannels != null ? privateChannels : Collections.emptyList();
  }

  public List<ModelUserRelationship> getRelationships() {
    return relationships != null ? relationships : Collections.emptyList();
  }

  public List<ModelPresence> getPresences() {
    return presences != null ? presences : Collections.emptyList();
  }

  public List<ModelReadState> getReadState() {
    return readState != null ? readState : Collections.emptyList();
  }

  public List<ModelUserGuildSettings> getUserGuildSettings() {
    return userGuildSettings != null ? userGuildSettings : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "v":
        v = reader.nextInt(v);
        break;
      case "session_id":
        sessionId = reader.nextString(sessionId);
        break;
      case "user":
        // Each "user" or "user_settings" key builds a fresh model, so a repeated key replaces the
        // earlier object rather than merging into it.
        me = reader.parse(new ModelUser());
        break;
      case "guilds":
        guilds = reader.nextList(() -> reader.parse(new ModelGuild()));
        break;
      case "private_channels":
        privateChannels = reader.nextList(() -> reader.parse(new ModelChannel()));
        break;
      case "relationships":
        relationships = reader.nextList(() -> reader.parse(new ModelUserRelationship()));
        break;
      case "presences":
        presences = reader.nextList(() -> reader.parse(new ModelPresence()));
        break;
      case "read_state":
        readState = reader.nextList(() -> reader.parse(new ModelReadState()));
        break;
      case "user_settings":
        userSettings = reader.parse(new ModelUserSettings());
        break;
      case "user_guild_settings":
        userGuildSettings = reader.nextList(() -> reader.parse(new ModelUserGuildSettings()));
        break;
      case "friend_suggestion_count":
        friendSuggestionCount = reader.nextInt(friendSuggestionCount);
        break;
      case "required_action":
        requiredAction = reader.nextString(requiredAction);
        break;
      default:
        // Every branch consumes exactly one value, so unknown keys must be skipped here for the
        // next call to start at a name.
        reader.skipValue();
        break;
    }
  }
}
