/*
 * Holds a guild member read from JSON, with the user nested and role ids as a list. Computed keeps
 * just the nick and roles, for storing by user id.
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
public class ModelGuildMember implements Model {

  private long guildId;
  private ModelUser user;
  private String nick;
  private List<Long> roles;
  private String joinedAt;

  public ModelGuildMember() {
  }

  /**
   * Null roles, from a missing or null array, read as no roles.
   */
  public List<Long> getRoles() {
    return roles != null ? roles : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "guild_id":
        guildId = reader.nextLong(guildId);
        break;
      case "user":
        user = reader.parse(new ModelUser());
        break;
      case "nick":
        nick = reader.nextString(nick);
        break;
      case "roles":
        // Role ids go through nextLongOrNull, so null entries stay null elements.
        roles = reader.nextList(reader::nextLongOrNull);
        break;
      case "joined_at":
        joinedAt = reader.nextString(joinedAt);
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * What the stores keep of a member, by user id within a guild.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Computed {
    private final String nick;
    private final List<Long> roles;

    public Computed(ModelGuildMember member) {
      this.nick = member.getNick();
      // Stores whatever getRoles returns: the shared empty list for a member without roles, and
      // otherwise the member's own list, not a copy.
      this.roles = member.getRoles();
    }
  }
}
