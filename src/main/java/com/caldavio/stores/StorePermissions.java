/*
 * Works out the signed-in user's permission bits as observables that recompute whenever the user
 * id, the guild, its roles or the member data change. getForGuild, getForChannel and
 * getForChannels each combine the same four store streams and pass the latest values to the static
 * computeGuild and computeChannel, which hold all of the bit arithmetic. computeChannel starts
 * from computeGuild's bits and then applies the channel's overwrites, so an owner or administrator
 * result skips every overwrite.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPermissionOverwrite;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The signed-in user's permission bits in a guild or channel, worked out from the guild's owner,
 * the @everyone role (whose id is the guild id), the user's roles and the channel's overwrites.
 * Null while the guild is unknown.
 */
public final class StorePermissions {
  /**
   * Checked in computeGuild: if any role carries this bit, the result becomes ALL.
   */
  static final int ADMINISTRATOR = 8;
  /**
   * Every bit except the sign bit is set. This is returned for owners, administrators and private
   * channels, and computeChannel compares against it by value.
   */
  static final int ALL = 0x7FFFFFFF;
  private final StoreStream stores;

  StorePermissions(StoreStream stores) {
    this.stores = stores;
  }

  public Observable<Integer> getForGuild(long guildId) {
    // combineLatest emits nothing until all four sources have emitted once. members.get(meId) is
    // null when the user has no member entry, and computeGuild treats that as having no roles.
    return Observable.combineLatest(stores.users.getMeId(), stores.guilds.get(guildId), stores.guilds.getRoles(guildId), stores.guilds.getComputed(guildId),
        (meId, guild, roles, members) -> computeGuild(meId, guild, roles, members.get(meId)))
        .distinctUntilChanged();
  }

  /**
   * A private channel allows everything.
   */
  public Observable<Integer> getForChannel(long channelId) {
    // switchMap drops the previous channel's pipeline whenever a new channel object arrives, so
    // only the current channel's guild is followed.
    return stores.channels.get(channelId).switchMap(channel -> {
      if (channel == null) {
        return Observable.just((Integer) null);
      } else if (channel.isPrivate()) {
        return Observable.just(ALL);
      }
      long guildId = channel.getGuildId();
      return Observable.combineLatest(stores.users.getMeId(), stores.guilds.get(guildId), stores.guilds.getRoles(guildId), stores.guilds.getComputed(guildId),
          (meId, guild, roles, members) -> computeChannel(meId, guild, roles, members.get(meId), channel));
    }).distinctUntilChanged();
  }

  /**
   * The permission bits in each of the guild's channels, by channel id.
   */
  public Observable<Map<Long, Integer>> getForChannels(long guildId) {
    // The whole map is rebuilt on any change to any source. distinctUntilChanged compares the maps
    // by HashMap equality, so an update that leaves every channel's bits the same is not emitted.
    return Observable.combineLatest(stores.users.getMeId(), stores.guilds.get(guildId), stores.guilds.getRoles(guildId), stores.guilds.getComputed(guildId), stores.channels.get(guildId, null),
        (meId, guild, roles, members, channels) -> {
          Map<Long, Integer> permissions = new HashMap<>();
          for (ModelChannel channel : channels.values()) {
            permissions.put(channel.getId(), computeChannel(meId, guild, roles, members.get(meId), channel));
          }
          return permissions;
        }).distinctUntilChanged();
  }

  static Integer computeGuild(long meId, ModelGuild guild, Map<Long, ModelGuildRole> roles, ModelGuildMember.Computed member) {
    if (guild == null) {
      return null;
    }
    if (guild.getOwnerId() == meId) {
      return ALL;
    }
    // The @everyone role is stored under the guild id; when it is missing, the starting bits are
    // 0.
    ModelGuildRole everyone = roles.get(guild.getId());
    int permissions = everyone != null ? everyone.getPermissions() : 0;
    for (Long roleId : getRoleIds(member)) {
      ModelGuildRole role = roles.get(roleId);
      if (role != null) {
        permissions |= role.getPermissions();
      }
    }
    // Example: @everyone 1024 plus a role with 16 gives 1040. A role with 8 instead gives 1032,
    // which has the ADMINISTRATOR bit, so ALL is returned.
    return (permissions & ADMINISTRATOR) != 0 ? ALL : permissions;
  }

  /**
   * The @everyone overwrite applies first, then those of the user's roles together, then the
   * user's own.
   */
  public static Integer computeChannel(long meId, ModelGuild guild, Map<Long, ModelGuildRole> roles, ModelGuildMember.Computed member, ModelChannel channel) {
    Integer permissions = computeGuild(meId, guild, roles, member);
    // Null (guild unknown) and ALL pass through unchanged, so owners and administrators are never
    // narrowed by overwrites. Past this check, guild is non-null.
    if (permissions == null || permissions == ALL) {
      return permissions;
    }
    Map<Long, ModelPermissionOverwrite> overwrites = channel.getPermissionOverwrites();
    if (overwrites == null) {
      return permissions;
    }
    // Each layer first clears its deny bits and then sets its allow bits. Example: base 7 with an
    // @everyone deny of 2 gives 5; role overwrites allowing 2 and denying 4 combine to (5 & ~4) |
    // 2 = 3; a member overwrite denying 1 then leaves 2.
    int result = apply(permissions, overwrites.get(guild.getId()));
    int allow = 0;
    int deny = 0;
    // Role overwrites are merged before they are applied, so their order does not matter, and an
    // allow from any role beats a deny from another role.
    for (Long roleId : getRoleIds(member)) {
      ModelPermissionOverwrite overwrite = overwrites.get(roleId);
      if (overwrite != null) {
        allow |= overwrite.getAllow();
        deny |= overwrite.getDeny();
      }
    }
    result = (result & ~deny) | allow;
    return apply(result, overwrites.get(meId));
  }

  private static int apply(int permissions, ModelPermissionOverwrite overwrite) {
    return overwrite == null ? permissions : (permissions & ~overwrite.getDeny()) | overwrite.getAllow();
  }

  private static Collection<Long> getRoleIds(ModelGuildMember.Computed member) {
    // A null member or a null role list counts as no roles, which leaves only the @everyone bits.
    return member != null && member.getRoles() != null ? member.getRoles() : Collections.<Long>emptyList();
  }
}
