/*
 * An untyped Action1 that ignores its value: any emission, of any type, reschedules the loader's
 * refresh task on the loader's handler.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MentionsRefreshDelayAction implements Action1 {


  /**
   * The handler and refreshTask are read at every call, so each call sees whatever the loader
   * holds at that moment.
   */
  private final WidgetUserMentions.Model.MessageLoader messageLoader;

  MentionsRefreshDelayAction(final WidgetUserMentions.Model.MessageLoader messageLoader) {

    this.messageLoader = messageLoader;
  }

  @Override
  public void call(final Object ignored) {

    // Removing before posting keeps at most one refresh pending, and each call restarts the 5000
    // ms (5 s) delay.
    messageLoader.handler.removeCallbacks(messageLoader.refreshTask);
    messageLoader.handler.postDelayed(messageLoader.refreshTask, 5000);
  }
}
