package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListTextBinder implements rx.functions.Action3 {
  private static final ChannelsListTextBinder INSTANCE = new ChannelsListTextBinder();

  private ChannelsListTextBinder() {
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
