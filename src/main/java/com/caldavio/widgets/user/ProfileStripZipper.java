package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;

import rx.b.i;

final class ProfileStripZipper implements i {


  private final static ProfileStripZipper instance = new ProfileStripZipper();

  private ProfileStripZipper() {

  }

  public static i getInstance() {

    return instance;
  }

  /**
   * Arguments come in as presence, user, guild count; the count is cast to Integer but not unboxed
   * here.
   */
  @Override
  public Object a(final Object presence, final Object user, final Object guildCount) {

    return new WidgetUserProfileStrip.ProfileStripState(

        (ModelPresence) presence,

        (ModelUser) user, (Integer) guildCount);
  }
}
