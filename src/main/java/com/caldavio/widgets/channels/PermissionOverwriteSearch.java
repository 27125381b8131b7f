/*
 * Maps each search text to a stream of member items for adding overwrites. The text is lowercased
 * once and passed, with the channel's current overwrites, to MemberSearchLoader over the guild's
 * computed members.
 */
package com.caldavio.widgets.channels;

import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelPermissionOverwrite;

import java.util.Map;

import rx.functions.Func1;

final class PermissionOverwriteSearch implements Func1 {
  private final long guildId;
  private final ModelChannel channel;

  PermissionOverwriteSearch(long guildId, ModelChannel channel) {
    this.guildId = guildId;
    this.channel = channel;
  }

  @Override
  public final Object call(Object value) {
    String query = (String)value;
    Map<Long, ModelPermissionOverwrite> permissionOverwrites = channel.getPermissionOverwrites();
    // Lowercasing here lets UsernameFilter compare against getUsernameLower. A null query throws
    // NullPointerException at this call.
    String lowerCase = query.toLowerCase();
    return StoreStream.getGuilds().getComputed(guildId)
        .switchMap(new MemberSearchLoader(permissionOverwrites, lowerCase));
  }
}
