package com.caldavio.widgets.user;

import rx.functions.Action3;

final class MutualGuildsHolderBinder implements Action3 {


  private final WidgetUserMutualGuilds.Adapter arg$1;

  MutualGuildsHolderBinder(final WidgetUserMutualGuilds.Adapter arg$1) {

    this.arg$1 = arg$1;
  }

  @Override
  public void call(final Object parent, final Object recyclerView, final Object itemView) {

    // Both view arguments are ignored, and the adapter captured at construction is passed in place
    // of the parent.
    WidgetUserMutualGuilds.Adapter.ViewHolder.onItemClicked(this.arg$1, (WidgetUserMutualGuilds.MutualGuildsState.Item) itemView);
  }
}
