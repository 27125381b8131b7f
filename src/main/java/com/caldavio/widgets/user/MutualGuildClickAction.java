package com.caldavio.widgets.user;

import rx.functions.Action3;

final class MutualGuildClickAction implements Action3 {


  private final WidgetUserMutualGuilds.Adapter adapter;

  MutualGuildClickAction(final WidgetUserMutualGuilds.Adapter adapter) {

    this.adapter = adapter;
  }

  @Override
  public void call(final Object view, final Object position, final Object item) {

    // The view and position are ignored; the adapter captured at construction is passed in their
    // place.
    WidgetUserMutualGuilds.Adapter.ViewHolder.onItemClicked(this.adapter, (WidgetUserMutualGuilds.MutualGuildsState.Item) item);
  }
}
