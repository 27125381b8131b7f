/*
 * Runnable that resets the message loader's load state. It keeps the current isLoading flag as it
 * is and passes true and false for the other two arguments.
 */
package com.caldavio.widgets.user;

final class MentionsRefreshRunnable implements Runnable {

  private final WidgetUserMentions.Model.MessageLoader holder;

  private MentionsRefreshRunnable(final WidgetUserMentions.Model.MessageLoader holder) {

    this.holder = holder;
  }

  public static Runnable create(final WidgetUserMentions.Model.MessageLoader holder) {

    return new MentionsRefreshRunnable(holder);
  }

  @Override
  public void run() {

    this.holder.setLoadState(this.holder.loadState.isLoading, true, false);
  }
}
