/*
 * View click listener, built through create, that holds one WidgetChannelsListActions; each click
 * ignores the view and passes the actions object to WidgetChannelsListActions.access$2200.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ChannelsListSettingsClick implements View.OnClickListener {
  private final WidgetChannelsListActions actions;

  private ChannelsListSettingsClick(WidgetChannelsListActions actions) {
    this.actions = actions;
  }

  public static View.OnClickListener create(WidgetChannelsListActions actions) {
    return new ChannelsListSettingsClick(actions);
  }

  @Override
  public final void onClick(View view) {
    WidgetChannelsListActions.access$2200(actions);
  }
}
