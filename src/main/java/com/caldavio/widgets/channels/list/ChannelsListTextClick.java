/*
 * Handles a click on a text channel row: the one shared Action3 passes the row to
 * WidgetChannelsListItemChannelText.selectChannel, which makes that channel the selected one.
 */
package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListTextClick implements rx.functions.Action3 {
  private static final ChannelsListTextClick INSTANCE = new ChannelsListTextClick();

  private ChannelsListTextClick() {
  }

  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // Only the item is used, cast to ChannelRow.
    WidgetChannelsListItemChannelText.selectChannel((ChannelsListState.ChannelRow) item);
  }
}
