package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelInvite;

import java.util.Map;

import rx.b.g;
import rx.f_2;

/**
 * Turns the invite map's values into invite items, each tagged with this guild's id.
 */
final class InviteMapFlattener implements g<Map<?, ModelInvite>, Object> {
  private final long guildId;

  InviteMapFlattener(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Object call(Map<?, ModelInvite> input) {
    long guildId = this.guildId;
    // A null map never reaches values(), which would throw.
    if (input == null) {
      return f_2.ak(null);
    } else {
      return f_2.k(input.values()).e(new InviteItemMapper(guildId)).xP().xN();
    }
  }
}
