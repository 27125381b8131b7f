/*
 * Reads a user's profile response: the user, their connected accounts and the guilds shared with
 * the current user, each nested object parsed by its own model. The list getters return an
 * immutable empty list when a key was absent, so callers can iterate without null checks.
 */
package com.caldavio.models.domain;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelUserProfile implements Model {

  private ModelUser user;
  private List<ModelConnectedAccount> connectedAccounts;
  private List<GuildReference> mutualGuilds;

  public ModelUserProfile() {
  }

  public List<ModelConnectedAccount> getConnectedAccounts() {
    return connectedAccounts != null ? connectedAccounts : Collections.emptyList();
  }

  public List<GuildReference> getMutualGuilds() {
    return mutualGuilds != null ? mutualGuilds : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "user":
        user = reader.parse(new ModelUser());
        break;
      case "connected_accounts":
        connectedAccounts = reader.nextList(() -> reader.parse(new ModelConnectedAccount()));
        break;
      case "mutual_guilds":
        // Each mutual guild entry becomes a fresh GuildReference, whose own assignField reads just
        // the id and the nick.
        mutualGuilds = reader.nextList(() -> reader.parse(new GuildReference()));
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * A guild shared with the user, with the user's nick there.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class GuildReference implements Model {
    private long guildId;
    private String nick;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        // The JSON key is "id", but the value is stored as guildId; the guild's nick comes from
        // the sibling "nick" key.
        case "id":
          guildId = reader.nextLong(guildId);
          break;
        case "nick":
          nick = reader.nextString(nick);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
