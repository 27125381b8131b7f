package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListFriendsBinder implements rx.functions.Action3 {
  private static final ChannelsListFriendsBinder INSTANCE = new ChannelsListFriendsBinder();

  private ChannelsListFriendsBinder() {
  }

  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // All three arguments are ignored, so every row gets the same call.
    WidgetChannelsListItemFriends.selectFriends();
  }
}
