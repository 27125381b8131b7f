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
    // Type 1 uses the direct-message wording, types 0 and 3 the "search in" wording. Any other type
    // gives null, which closes the screen.
    switch (channel.getType()) {
      case 1:
        return context.getString(R.string.search_dm_with, name);

      case 0:
      case 3:
        return context.getString(R.string.search_in, name);
    }
    return null;
  }

  ChannelNameMapper(Context context) {
    this.context = context;
  }
}
