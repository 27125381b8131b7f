/*
 * Click listener that forwards each click to the static WidgetUserMentions.toggleIncludeRoles for
 * the widget it was created with.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * Stores only the widget, so the click does the same thing whichever view it is attached to.
 */
final class MentionsIncludeRolesClickListener implements View.OnClickListener {


  private final WidgetUserMentions mentions;

  private MentionsIncludeRolesClickListener(final WidgetUserMentions mentions) {

    this.mentions = mentions;
  }

  /**
   * Makes a new listener on every call; since the constructor is private, this is the only way to
   * get one.
   */
  public static View.OnClickListener create(final WidgetUserMentions mentions) {

    return new MentionsIncludeRolesClickListener(mentions);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.toggleIncludeRoles(this.mentions);
  }
}
