/*
 * Shared Action3 for the friends row that calls WidgetChannelsListItemFriends.selectFriends.
 */
package com.caldavio.widgets.channels.list;

/**
 * Stateless shared instance.
 */
final class ChannelsListFriendsClick implements rx.functions.Action3 {
  private static final ChannelsListFriendsClick INSTANCE = new ChannelsListFriendsClick();

  private ChannelsListFriendsClick() {
  }

  /**
   * Returned as a raw Action3, so callers get an untyped action.
   */
  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // All three arguments are ignored, so every row gets the same call.
    WidgetChannelsListItemFriends.selectFriends();
  }
}
