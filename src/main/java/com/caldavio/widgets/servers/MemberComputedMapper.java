/*
 * Picks one user's computed member entry out of a map keyed by user id, for the map stage in
 * GuildMemberLoader. A missing key yields null.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelUser;

import java.util.Map;

import rx.functions.Func1;

final class MemberComputedMapper implements Func1 {
   private final ModelUser user;

   MemberComputedMapper(ModelUser user) {
      this.user = user;
   }

   @Override
   public final Object call(Object members) {
      return (ModelGuildMember.Computed)((Map)members).get(user.getId());
   }
}
