/*
 * Reads the user's account settings, whether from the ready payload or from an update. Fields that
 * must tell "absent" from a real value are boxed. Lists come back empty instead of null through
 * hand-written getters. The friend request sources are parsed into their own nested model.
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
public class ModelUserSettings implements Model {

  private String theme;
  private String locale;
  /**
   * An update carries only what changed, so these two may be null.
   */
  private Integer explicitContentFilter;
  /**
   * Boxed like explicitContentFilter: null means the JSON left it out, while false is a real
   * setting.
   */
  private Boolean defaultGuildsRestricted;
  /**
   * Guild ids, each element read with nextLongOrNull.
   */
  private List<Long> restrictedGuilds;
  /**
   * Guild ids read the same way as restrictedGuilds; the getter returns an empty list when the key
   * was absent.
   */
  private List<Long> guildPositions;
  private FriendSourceFlags friendSourceFlags;

  public ModelUserSettings() {
  }

  public List<Long> getRestrictedGuilds() {
    return restrictedGuilds != null ? restrictedGuilds : Collections.emptyList();
  }

  public List<Long> getGuildPositions() {
    return guildPositions != null ? guildPositions : Collections.emptyList();
  }

  @Override
  public void assignField(JsonReader reader) throws IOException {
    switch (reader.nextName()) {
      case "theme":
        theme = reader.nextString(theme);
        break;
      case "locale":
        locale = reader.nextString(locale);
        break;
      case "explicit_content_filter":
        // nextIntOrNull rather than nextInt, so the field can stay null where the JSON holds no
        // number.
        explicitContentFilter = reader.nextIntOrNull();
        break;
      case "default_guilds_restricted":
        defaultGuildsRestricted = reader.nextBooleanOrNull();
        break;
      case "restricted_guilds":
        // The method reference reads one element per call, so nextList builds a list of boxed Long
        // ids.
        restrictedGuilds = reader.nextList(reader::nextLongOrNull);
        break;
      case "guild_positions":
        guildPositions = reader.nextList(reader::nextLongOrNull);
        break;
      case "friend_source_flags":
        // A fresh FriendSourceFlags replaces any earlier one. Its three flags start false, and
        // only keys present in the object set them.
        friendSourceFlags = reader.parse(new FriendSourceFlags());
        break;
      default:
        reader.skipValue();
        break;
    }
  }

  /**
   * Who may send a friend request.
   */
  @Getter
  @EqualsAndHashCode
  @ToString
  public static class FriendSourceFlags implements Model {
    private boolean all;
    private boolean mutualGuilds;
    private boolean mutualFriends;

    @Override
    public void assignField(JsonReader reader) throws IOException {
      switch (reader.nextName()) {
        case "all":
          all = reader.nextBoolean(all);
          break;
        case "mutual_guilds":
          mutualGuilds = reader.nextBoolean(mutualGuilds);
          break;
        case "mutual_friends":
          mutualFriends = reader.nextBoolean(mutualFriends);
          break;
        default:
          reader.skipValue();
          break;
      }
    }
  }
}
