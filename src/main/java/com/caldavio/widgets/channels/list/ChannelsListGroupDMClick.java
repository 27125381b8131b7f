/*
 * Shared handler that forwards a group DM row's click to
 * WidgetChannelsListItemChannelGroupDM.selectChannel.
 */
package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListGroupDMClick implements rx.functions.Action3 {
  private static final ChannelsListGroupDMClick INSTANCE = new ChannelsListGroupDMClick();

  private ChannelsListGroupDMClick() {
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
    WidgetChannelsListItemChannelGroupDM.selectChannel((ChannelsListState.ChannelRow) item);
  }
}
