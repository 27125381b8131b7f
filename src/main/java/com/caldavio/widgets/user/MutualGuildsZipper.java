package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelUserProfile;

import java.util.Map;

import rx.functions.Func2;

final class MutualGuildsZipper implements Func2 {


  private final static MutualGuildsZipper instance = new MutualGuildsZipper();

  private MutualGuildsZipper() {

  }

  public static Func2 getInstance() {

    return instance;
  }

  /**
   * Arguments arrive as profile, then guild map; if the sources feeding this are swapped, both
   * casts fail.
   */
  @Override
  public Object call(final Object userProfile, final Object guilds) {

    return new WidgetUserMutualGuilds.MutualGuildsState((ModelUserProfile) userProfile, (Map) guilds);
  }
}
