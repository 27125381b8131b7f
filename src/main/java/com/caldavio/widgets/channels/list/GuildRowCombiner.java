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
  public Object call(Object guild, Object me, Object channelPermissions, Object permissions, Object settings) {
    // Casts by position: guild, user, channel permissions, permissions, settings, in the order ChannelsListLoader passes
    // them. Changing that order makes these casts fail.
    return new ChannelsListState.ChannelsGuildRow((ModelGuild)guild, (ModelUser)me, (Map)channelPermissions, (Integer)permissions, (ModelUserGuildSettings)settings);
  }
}
