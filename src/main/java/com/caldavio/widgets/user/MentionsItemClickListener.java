package com.caldavio.widgets.user;

import android.view.View;

/**
 * The long is fixed when the listener is created, so every click reports that value even if the
 * row is later bound to other data.
 */
final class MentionsItemClickListener implements View.OnClickListener {


  private final WidgetUserMentions arg$1;

  private final long arg$2;

  private MentionsItemClickListener(final WidgetUserMentions arg$1, final long arg$2) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener create(final WidgetUserMentions arg$1, final long arg$2) {

    return new MentionsItemClickListener(arg$1, arg$2);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.filterThisServer(this.arg$1, this.arg$2);
  }
}
