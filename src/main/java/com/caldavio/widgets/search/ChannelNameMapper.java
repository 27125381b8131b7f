package com.caldavio.widgets.search;

import android.content.Context;

import com.discorb.R;
import com.caldavio.models.domain.ModelChannel;

final class ChannelNameMapper implements rx.functions.Func1 {
  private final Context context;

  @java.lang.Override
  public final java.lang.Object call(final java.lang.Object p1) {
    final ModelChannel channel = (ModelChannel) p1;
    if (channel == null) return null;
    final String name = channel.getName();
    // A DM uses the direct-message wording, a guild text channel or a group DM the "search in"
    // wording. Any other type gives null, which closes the screen.
    switch (channel.getType()) {
      case ModelChannel.DM:
        return context.getString(R.string.search_dm_with, name);

      case ModelChannel.GUILD_TEXT:
      case ModelChannel.GROUP_DM:
        return context.getString(R.string.search_in, name);
    }
    return null;
  }

  ChannelNameMapper(Context context) {
    this.context = context;
  }
}
