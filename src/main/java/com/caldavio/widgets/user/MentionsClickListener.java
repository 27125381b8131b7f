/*
 * Click handler that calls WidgetUserMentions.filterAllServers with the mentions widget captured
 * at creation. The clicked view is ignored, so every click has the same effect.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class MentionsClickListener implements View.OnClickListener {


  private final WidgetUserMentions mentions;

  private MentionsClickListener(final WidgetUserMentions mentions) {

    this.mentions = mentions;
  }

  public static View.OnClickListener create(final WidgetUserMentions mentions) {

    return new MentionsClickListener(mentions);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.filterAllServers(this.mentions);
  }
}
