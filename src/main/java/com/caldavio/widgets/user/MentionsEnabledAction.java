/*
 * Rx action that asks the message loader to load, calling setLoadState(true, true, false). It acts
 * only while the loader's load state still reports that more can load; otherwise it does nothing.
 */
package com.caldavio.widgets.user;

import rx.functions.Action0;

final class MentionsEnabledAction implements Action0 {


  private final WidgetUserMentions.Model.MessageLoader messageLoader;

  MentionsEnabledAction(final WidgetUserMentions.Model.MessageLoader messageLoader) {

    this.messageLoader = messageLoader;
  }

  @Override
  public void call() {

    if (messageLoader.loadState.canLoadMore) {
      messageLoader.setLoadState(true, true, false);
    }
  }
}
