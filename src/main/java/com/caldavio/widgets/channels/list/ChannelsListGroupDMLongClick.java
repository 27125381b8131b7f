/*
 * Shared long-press handler for group DM rows that passes the pressed view and its row to
 * WidgetChannelsListItemChannelGroupDM.openSettings.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Stateless shared instance.
 */
final class ChannelsListGroupDMLongClick implements rx.functions.Action3 {
  private static final ChannelsListGroupDMLongClick INSTANCE = new ChannelsListGroupDMLongClick();

  private ChannelsListGroupDMLongClick() {
  }

  /**
   * The same instance is returned on every call, so it can be reused across rows and list
   * rebuilds.
   */
  public static rx.functions.Action3 getInstance() {
    return INSTANCE;
  }

  @Override
  public final void call(Object view, Object position, Object item) {
    // The first argument must be a View and the third a ChannelRow, or the cast throws.
    WidgetChannelsListItemChannelGroupDM.openSettings((View) view, (ChannelsListState.ChannelRow) item);
  }
}
