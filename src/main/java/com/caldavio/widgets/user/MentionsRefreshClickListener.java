package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds the widget it acts on and nothing else; the clicked view is ignored, so one listener works
 * for any button.
 */
final class MentionsRefreshClickListener implements View.OnClickListener {


  private final WidgetUserMentions arg$1;

  private MentionsRefreshClickListener(final WidgetUserMentions arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetUserMentions arg$1) {

    return new MentionsRefreshClickListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.toggleIncludeEveryone(this.arg$1);
  }
}
