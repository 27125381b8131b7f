/*
 * Click listener that forwards each click to the static WidgetUserMentions.toggleIncludeEveryone
 * for the one widget it was made with.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds the widget it acts on and nothing else; the clicked view is ignored, so one listener works
 * for any button.
 */
final class MentionsIncludeEveryoneClickListener implements View.OnClickListener {


  private final WidgetUserMentions mentions;

  private MentionsIncludeEveryoneClickListener(final WidgetUserMentions mentions) {

    this.mentions = mentions;
  }

  /**
   * Makes a new listener on every call; since the constructor is private, this is the only way to
   * get one.
   */
  public static View.OnClickListener create(final WidgetUserMentions mentions) {

    return new MentionsIncludeEveryoneClickListener(mentions);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.toggleIncludeEveryone(this.mentions);
  }
}
