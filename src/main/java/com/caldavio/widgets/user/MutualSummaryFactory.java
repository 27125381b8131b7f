/*
 * The combining function run by combineLatest over the users, presences and relationships maps. It
 * filters the users to friends, sorts them, then pairs each with its presence, so each change in
 * any map makes a fresh list.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserRelationship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Func3;

/**
 * The mutual friends the signed-in user still has as friends, each with their presence, sorted
 * by name: the list WidgetUserMutualFriends.Model.create takes.
 */
final class MutualSummaryFactory implements Func3<Map<Long, ModelUser>, Map<Long, ModelPresence>, Map<Long, Integer>, List<WidgetUserMutualFriends.Model.UserWithPresence>> {
  /**
   * Holds no state, so one shared instance is enough.
   */
  private final static MutualSummaryFactory instance = new MutualSummaryFactory();

  private MutualSummaryFactory() {
  }

  public static MutualSummaryFactory getInstance() {
    return instance;
  }

  @Override
  public List<WidgetUserMutualFriends.Model.UserWithPresence> call(Map<Long, ModelUser> users, Map<Long, ModelPresence> presences, Map<Long, Integer> relationships) {
    List<ModelUser> friends = new ArrayList<>();
    for (ModelUser user : users.values()) {
      // A user with no entry in relationships is looked up as null; only users whose type matches
      // TYPE_FRIEND are kept.
      if (ModelUserRelationship.isType(relationships.get(user.getId()), ModelUserRelationship.TYPE_FRIEND)) {
        friends.add(user);
      }
    }
    // Compares lowercase usernames, so "alice" sorts before "Bob", although plain compareTo puts
    // 'B' (66) before 'a' (97). The sort is stable, so equal names keep their map order.
    Collections.sort(friends, (first, second) -> first.getUsernameLower().compareTo(second.getUsernameLower()));
    // Sized to the friend count, since exactly one entry is added for each friend.
    List<WidgetUserMutualFriends.Model.UserWithPresence> result = new ArrayList<>(friends.size());
    for (ModelUser friend : friends) {
      // A friend with no presence entry is paired with null.
      result.add(new WidgetUserMutualFriends.Model.UserWithPresence(friend, presences.get(friend.getId())));
    }
    return result;
  }
}
