/*
 * Reads a member's presence from JSON: the user, the guild id and the game, with the server's
 * status name mapped to an int constant. The game is a small nested model that keeps only its
 * name.
 */
package com.caldavio.models.domain;

import java.io.IOException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ModelPresence implements Model {

  /**
   * The constants are ordered from least to most available, from offline at 0 to online at 4.
   */
  public static final int STATUS_OFFLINE = 0;
  public static final int STATUS_INVISIBLE = 1;
  public static final int STATUS_DND = 2;
  public static final int STATUS_IDLE = 3;
  public static final int STATUS_ONLINE = 4;

  private int status;
  private ModelUser user;
  private long guildId;
  private Game game;

  public ModelPresence() {
  }

  /**
   * The server names the status; an unknown name counts as offline.
   */
  private static int parseStatus(String status) {
    if (status == null) return STATUS_OFFLINE;
    switch (status) {
      case "online":
        return STATUS_ONLINE;
      case "idle":
        return STATUS_IDLE;
      case "dnd":
        return STATUS_DND;
      case "invisible":
        return STATUS_INVISIBLE;
      default:
        return STATUS_OFFLINE;
    }
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "status":
        // A null string from the reader also becomes STATUS_OFFLINE, through parseStatus's first
        // check.
        status = parseStatus(reader.nextString(null));
        break;
      case "user":
        user = reader.parse(new ModelUser());
        break;
      case "guild_id":
        // guildId stays 0 when the presence has no "guild_id" key.
        guildId = reader.nextLong(guildId);
        break;
      case "game":
        game = reader.parse(new Game());
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * Only the game's name is kept; every other game key is skipped.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class Game implements Model {
    private String name;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "name":
          name = reader.nextString(name);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
