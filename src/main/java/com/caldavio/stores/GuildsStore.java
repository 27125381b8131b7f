package com.caldavio.stores;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.utilities.app.AppTransformers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Keeps guilds, their roles and members, and the ids of unavailable guilds, and publishes each as
 * a snapshot through a replaying subject. The handle methods are synchronized and end in publish,
 * which emits all four structures together, so readers see a matching set. Getters narrow the
 * snapshots to one guild or to a list of ids, and most apply distinctUntilChanged so that only
 * real changes reach subscribers. handleMembers can skip publishing, which lets handleGuildAdd
 * emit once for a whole guild.
 */
public final class GuildsStore {
  /**
   * A LinkedHashMap keeps guilds in the order they were first added; a re-added guild keeps its
   * old position.
   */
  final Subject<LinkedHashMap<Long, ModelGuild>, LinkedHashMap<Long, ModelGuild>> guildsSubject = new SerializedSubject<>(BehaviorSubject.create(new LinkedHashMap<>()));
  private final LinkedHashMap<Long, ModelGuild> guilds = new LinkedHashMap<>();
  /**
   * Guild id to (id to role), and guild id to (user id to member).
   */
  private final Map<Long, Map<Long, ModelGuildRole>> roles = new HashMap<>();
  /**
   * Members are stored as Computed wrappers built from each ModelGuildMember, keyed by user id.
   */
  private final Map<Long, Map<Long, ModelGuildMember.Computed>> members = new HashMap<>();
  /**
   * An unavailable report only adds the id here and leaves any stored guild, roles and members as
   * they were.
   */
  private final Set<Long> unavailable = new HashSet<>();
  private final Subject<Map<Long, Map<Long, ModelGuildRole>>, Map<Long, Map<Long, ModelGuildRole>>> rolesSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  private final Subject<Map<Long, Map<Long, ModelGuildMember.Computed>>, Map<Long, Map<Long, ModelGuildMember.Computed>>> membersSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  private final Subject<Set<Long>, Set<Long>> unavailableSubject = new SerializedSubject<>(BehaviorSubject.create(new HashSet<>()));

  public final Observable<Map<Long, ModelGuild>> get() {
    return this.guildsSubject.compose(AppTransformers.computation());
  }

  public final Observable<ModelGuild> get(long guildId) {
    // Emits null while the guild is absent; distinctUntilChanged drops snapshots in which this
    // guild's entry compares equal.
    return get().map(new GuildByIdFunc(guildId)).distinctUntilChanged();
  }

  public final Observable<Map<Long, Map<Long, ModelGuildRole>>> getRoles() {
    return rolesSubject.compose(AppTransformers.computation());
  }

  public final Observable<Map<Long, ModelGuildRole>> getRoles(long guildId) {
    // A guild with no role map yields an empty map rather than null.
    return getRoles().map(roles -> roles.containsKey(guildId) ? roles.get(guildId) : Collections.<Long, ModelGuildRole>emptyMap()).distinctUntilChanged();
  }

  public final Observable<Map<Long, ModelGuildRole>> getRoles(long guildId, Collection<Long> roleIds) {
    // Keeps only the requested role ids via StoreStream.pick.
    return getRoles(guildId).map(roles -> StoreStream.pick(roles, roleIds)).distinctUntilChanged();
  }

  public final Observable<List<ModelGuildRole>> getSortedRoles(long guildId) {
    // Sorts by ModelGuildRole's natural ordering into a new list, leaving the snapshot untouched;
    // emits whenever the guild's role map changes.
    return getRoles(guildId).map(roles -> {
      List<ModelGuildRole> sorted = new ArrayList<>(roles.values());
      Collections.sort(sorted);
      return sorted;
    });
  }

  public final Observable<Map<Long, Map<Long, ModelGuildMember.Computed>>> getComputed() {
    return membersSubject.compose(AppTransformers.computation());
  }

  public final Observable<Map<Long, ModelGuildMember.Computed>> getComputed(long guildId) {
    // A guild with no member map yields an empty map rather than null.
    return getComputed().map(members -> members.containsKey(guildId) ? members.get(guildId) : Collections.<Long, ModelGuildMember.Computed>emptyMap()).distinctUntilChanged();
  }

  public final Observable<Map<Long, ModelGuildMember.Computed>> getComputed(long guildId, Collection<Long> userIds) {
    // Narrows the guild's members to the given user ids via StoreStream.pick before deduplicating.
    return getComputed(guildId).map(members -> StoreStream.pick(members, userIds)).distinctUntilChanged();
  }

  public final Observable<Set<Long>> getUnavailableGuilds() {
    return unavailableSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }

  /**
   * Adds or replaces a guild with its roles and members; an unavailable guild is only marked.
   */
  synchronized void handleGuildAdd(ModelGuild guild) {
    // An unavailable guild is only recorded as unavailable. For example, guild 7 flagged
    // unavailable leaves guilds, roles and members untouched.
    if (guild.isUnavailable()) {
      unavailable.add(guild.getId());
    } else {
      // Clearing the flag first means a guild that comes back is no longer reported as
      // unavailable.
      unavailable.remove(guild.getId());
      guilds.put(guild.getId(), guild);
      // Roles are replaced as a whole when present; a null role list keeps the previous roles.
      if (guild.getRoles() != null) {
        Map<Long, ModelGuildRole> guildRoles = new HashMap<>();
        for (ModelGuildRole role : guild.getRoles()) {
          guildRoles.put(role.getId(), role);
        }
        roles.put(guild.getId(), guildRoles);
      }
      if (guild.getMembers() != null) {
        // Passes publish=false so that the single publish below covers guild, roles and members
        // together; members are merged into the existing ones, not replaced.
        handleMembers(guild.getId(), guild.getMembers(), false);
      }
    }
    publish();
  }

  synchronized void handleGuildRemove(long guildId) {
    // Removes the guild from all four structures before a single publish.
    guilds.remove(guildId);
    roles.remove(guildId);
    members.remove(guildId);
    unavailable.remove(guildId);
    publish();
  }

  synchronized void handleMembers(long guildId, Collection<ModelGuildMember> updated, boolean publish) {
    // Builds a new map from the current one, so snapshots already emitted keep the old map. A user
    // present in both is replaced and all others are kept. For example, existing {1,2} updated
    // with {2,3} gives {1,2,3}, with user 2 recomputed.
    Map<Long, ModelGuildMember.Computed> guildMembers = new HashMap<>(members.containsKey(guildId) ? members.get(guildId) : Collections.emptyMap());
    for (ModelGuildMember member : updated) {
      guildMembers.put(member.getUser().getId(), new ModelGuildMember.Computed(member));
    }
    members.put(guildId, guildMembers);
    // Callers passing false must publish themselves, or the change stays unseen until the next
    // publish.
    if (publish) {
      publish();
    }
  }

  synchronized void handleMemberRemove(long guildId, long userId) {
    // An unknown guild is a no-op with no emission; a known guild publishes even if the user was
    // absent.
    if (members.containsKey(guildId)) {
      Map<Long, ModelGuildMember.Computed> guildMembers = new HashMap<>(members.get(guildId));
      guildMembers.remove(userId);
      members.put(guildId, guildMembers);
      publish();
    }
  }

  synchronized void clear() {
    // Empties everything and emits empty snapshots, so every getter falls back to its empty or
    // null case.
    guilds.clear();
    roles.clear();
    members.clear();
    unavailable.clear();
    publish();
  }

  /**
   * Subscribers get copies, so later changes do not alter maps they already hold.
   */
  private void publish() {
    // Only the outer maps are copied. Inner role and member maps are shared with subscribers, and
    // every handler swaps in a new inner map rather than editing one in place.
    guildsSubject.onNext(new LinkedHashMap<>(guilds));
    rolesSubject.onNext(new HashMap<>(roles));
    membersSubject.onNext(new HashMap<>(members));
    unavailableSubject.onNext(new HashSet<>(unavailable));
  }
}
