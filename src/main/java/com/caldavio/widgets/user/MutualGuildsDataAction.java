/*
 * Rx action that hands the list of each emitted WidgetUserMutualGuilds.MutualGuildsState to the
 * fragment's adapter. An emitted value of any other type fails the cast.
 */
package com.caldavio.widgets.user;

import rx.functions.Action1;

final class MutualGuildsDataAction implements Action1 {


  private final WidgetUserMutualGuilds fragment;

  MutualGuildsDataAction(final WidgetUserMutualGuilds fragment) {

    this.fragment = fragment;
  }

  @Override
  public void call(final Object data) {

    this.fragment.adapter.setData(((WidgetUserMutualGuilds.MutualGuildsState) data).list);
  }
}
