/*
 * Works out which of the given guilds each listed user belongs to, checking each user against
 * every guild's member map once, at construction. Results are kept per user as small Guild
 * snapshots and read back later, with an empty list for unknown users.
 */
package com.caldavio.models.application;

import com.caldavio.models.domain.ModelGuild;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class ModelAppUserRelationship {

  /**
   * For each of the given users, the guilds they are a member of.
   */
  @EqualsAndHashCode
  @ToString
  public static class SharedGuilds {
    private final Map<Long, List<Guild>> guildsByUser = new HashMap<>();

    /**
     * @param guilds guilds by id
     * @param members members of each guild, by guild id and then user id
     */
    public SharedGuilds(Collection<Long> userIds, Map<Long, ModelGuild> guilds,
        Map<Long, ? extends Map<Long, ?>> members) {
      // Cost grows as users times guilds; a user listed twice is computed twice, and the second
      // list replaces the first.
      for (Long userId : userIds) {
        List<Guild> shared = new ArrayList<>();
        for (ModelGuild guild : guilds.values()) {
          Map<Long, ?> guildMembers = members.get(guild.getId());
          // A guild with no entry in the members map counts as not shared, not as an error.
          if (guildMembers != null && guildMembers.containsKey(userId)) {
            shared.add(new Guild(guild));
          }
        }
        // A user who shares no guild still gets an empty list stored.
        guildsByUser.put(userId, shared);
      }
    }

    public List<Guild> getUsersSharedGuilds(long userId) {
      List<Guild> shared = guildsByUser.get(userId);
      return shared != null ? shared : Collections.emptyList();
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Guild {
      private final long id;
      private final String icon;
      private final String shortName;

      /**
       * Keeps only the id, icon and short name, so later changes to the guild model's other fields
       * are not seen here.
       */
      public Guild(ModelGuild guild) {
        this.id = guild.getId();
        this.icon = guild.getIcon();
        this.shortName = guild.getShortName();
      }
    }
  }
}
