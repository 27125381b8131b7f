package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MutualGuildsDataAction implements Action1 {


  private final WidgetUserMutualGuilds arg$1;

  MutualGuildsDataAction(final WidgetUserMutualGuilds arg$1) {

    this.arg$1 = arg$1;
  }

  @Override
  public void call(final Object data) {

    // Each emitted value must be a MutualGuildsState, or this cast throws ClassCastException.
    this.arg$1.adapter.setData(((WidgetUserMutualGuilds.MutualGuildsState) data).list);
  }
}
