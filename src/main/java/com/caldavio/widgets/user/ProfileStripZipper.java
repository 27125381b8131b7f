/*
 * Stateless combiner that packs a presence, a user and a guild count into a
 * WidgetUserProfileStrip.ProfileStripState.
 */
package com.caldavio.widgets.user;

import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;

import rx.functions.Func3;

final class ProfileStripZipper implements Func3 {


  private final static ProfileStripZipper instance = new ProfileStripZipper();

  private ProfileStripZipper() {

  }

  public static Func3 getInstance() {

    return instance;
  }

  @Override
  public Object call(final Object presence, final Object user, final Object guildCount) {

    // Presence comes first here, not the user. Sources must be combined in exactly this order, or
    // the casts fail.
    return new WidgetUserProfileStrip.ProfileStripState(

        (ModelPresence) presence,

        (ModelUser) user, (Integer) guildCount);
  }
}
