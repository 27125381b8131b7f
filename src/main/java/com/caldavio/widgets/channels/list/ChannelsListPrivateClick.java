/*
 * Shared handler that forwards a one-to-one DM row's click to
 * WidgetChannelsListItemChannelPrivate.selectChannel.
 */
package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListPrivateClick implements rx.functions.Action3 {
  private static final ChannelsListPrivateClick INSTANCE = new ChannelsListPrivateClick();

  private ChannelsListPrivateClick() {
  }

  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  /**
   * The item is cast to ChannelRow, so any other type throws ClassCastException.
   */
  @Override
  public final void call(Object view, Object position, Object item) {
    // Only the item is used; the view and the position are ignored.
    WidgetChannelsListItemChannelPrivate.selectChannel((ChannelsListState.ChannelRow) item);
  }
}
