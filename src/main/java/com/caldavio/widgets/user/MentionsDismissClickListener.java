package com.caldavio.widgets.user;

import android.view.View;

/**
 * Stores only the widget, so the click does the same thing whichever view it is attached to.
 */
final class MentionsDismissClickListener implements View.OnClickListener {


  private final WidgetUserMentions arg$1;

  private MentionsDismissClickListener(final WidgetUserMentions arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetUserMentions arg$1) {

    return new MentionsDismissClickListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.toggleIncludeRoles(this.arg$1);
  }
}
