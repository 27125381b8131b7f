/*
 * Click listener that binds an actions object to one channel id and forwards both to
 * WidgetChannelsListActions.access$2500 on each click.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ActionsIdClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final long channelId;

  private ActionsIdClickListener(WidgetChannelsListActions widgetChannelsListActions, long channelId) {
    this.actions = widgetChannelsListActions;
    this.channelId = channelId;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions, long channelId) {
    return new ActionsIdClickListener(widgetChannelsListActions, channelId);
  }

  @Override
  public void onClick(View view) {
    // Unlike the other listeners in this package, this one also passes along the clicked view, so
    // the called method gets the tapped view.
    WidgetChannelsListActions.access$2500(this.actions, this.channelId, view);
  }
}
