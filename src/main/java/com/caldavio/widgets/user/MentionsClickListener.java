package com.caldavio.widgets.user;

import android.view.View;

/**
 * Holds a strong reference to the widget, so the widget stays reachable as long as a view keeps
 * this listener.
 */
final class MentionsClickListener implements View.OnClickListener {


  private final WidgetUserMentions arg$1;

  private MentionsClickListener(final WidgetUserMentions arg$1) {

    this.arg$1 = arg$1;
  }

  public static View.OnClickListener create(final WidgetUserMentions arg$1) {

    return new MentionsClickListener(arg$1);
  }

  @Override
  public void onClick(final View v) {

    WidgetUserMentions.filterAllServers(this.arg$1);
  }
}
