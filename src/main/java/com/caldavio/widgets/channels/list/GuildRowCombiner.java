package com.caldavio.widgets.channels.list;

import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;

import java.util.Map;

import rx.functions.Func5;

final class GuildRowCombiner implements Func5 {
  private static final GuildRowCombiner INSTANCE;

  static {
    INSTANCE = new GuildRowCombiner();
  }

  private GuildRowCombiner() {
  }

  public static Func5 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object, Object object2, Object object3, Object object4, Object object5) {
    // Casts by position: guild, user, map, count, settings, in the order ChannelsListLoader passes
    // them. Changing that order makes these casts fail.
    return new ChannelsListState.ChannelsGuildRow((ModelGuild)object, (ModelUser)object2, (Map)object3, (Integer)object4, (ModelUserGuildSettings)object5);
  }
}
