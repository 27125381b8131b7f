/*
 * Rx map step that picks one user's computed guild member entry out of a map of entries keyed by
 * user id.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelUser;

import java.util.Map;

import rx.functions.Func1;

final class ComputedMemberSelector implements Func1<Map<Long, ModelGuildMember.Computed>, ModelGuildMember.Computed> {
  private final ModelUser user;

  ComputedMemberSelector(ModelUser user) {
    this.user = user;
  }

  @Override
  public final ModelGuildMember.Computed call(Map<Long, ModelGuildMember.Computed> members) {
    // Yields null when the map holds no entry for this user's id.
    return members.get(user.getId());
  }
}
