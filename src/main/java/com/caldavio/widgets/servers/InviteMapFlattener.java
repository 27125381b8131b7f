/*
 * Turns a map of invites into one emitted list of invite items for a guild by streaming the map's
 * values through InviteItemMapper.
 */
package com.caldavio.widgets.servers;

import com.caldavio.models.domain.ModelInvite;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

final class InviteMapFlattener implements Func1<Map<?, ModelInvite>, Observable<List<WidgetServerSettingsInstantInvites.Model.InviteItem>>> {
  private final long guildId;

  InviteMapFlattener(long guildId) {
    this.guildId = guildId;
  }

  @Override
  public final Observable<List<WidgetServerSettingsInstantInvites.Model.InviteItem>> call(Map<?, ModelInvite> input) {
    // A null map passes on as a single null list, not an empty one.
    if (input == null) {
      return Observable.just(null);
    } else {
      // distinct drops items that are equal by their equals; toList emits once, after all values
      // are read.
      return Observable.from(input.values()).map(new InviteItemMapper(guildId)).distinct().toList();
    }
  }
}
