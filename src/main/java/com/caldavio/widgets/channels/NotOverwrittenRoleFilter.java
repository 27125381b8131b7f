/*
 * Filter predicate that keeps a role only when the channel's permission overwrites have no entry
 * for that role's id.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuildRole;

import rx.functions.Func1;

final class NotOverwrittenRoleFilter implements Func1 {
  private final ModelChannel channel;

  NotOverwrittenRoleFilter(ModelChannel channel) {
    this.channel = channel;
  }

  @Override
  public final Object call(Object value) {
    ModelChannel channel = this.channel;
    ModelGuildRole role = (ModelGuildRole)value;
    // The overwrites are read on each call, not captured at construction.
    return !channel.getPermissionOverwrites().containsKey(role.getId());
  }
}
