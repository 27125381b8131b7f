package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MentionsAutoHideAction implements Action1 {


  private final WidgetUserMentions.Model.MessageLoader arg$1;

  MentionsAutoHideAction(final WidgetUserMentions.Model.MessageLoader arg$1) {

    this.arg$1 = arg$1;
  }

  @Override
  public void call(final Object availableHeight) {

    final WidgetUserMentions.Model.MessageLoader messageLoader = this.arg$1;
    // Removing before posting keeps at most one refresh pending, and each call restarts the 5000
    // ms (5 s) delay.
    messageLoader.handler.removeCallbacks(messageLoader.refreshTask);
    messageLoader.handler.postDelayed(messageLoader.refreshTask, 5000);
  }
}
