/*
 * Click listener that binds an actions object, a check box, a list and a channel id when it is
 * created. On each click it hands all four to WidgetChannelsListActions.access$2300 and ignores
 * the clicked view.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.CheckBox;

import java.util.List;

final class ActionsCheckBoxClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final CheckBox checkBox;
  private final List list;
  private final long channelId;

  private ActionsCheckBoxClickListener(WidgetChannelsListActions widgetChannelsListActions, CheckBox checkBox, List list, long channelId) {
    this.actions = widgetChannelsListActions;
    this.checkBox = checkBox;
    this.list = list;
    this.channelId = channelId;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions, CheckBox checkBox, List list, long channelId) {
    return new ActionsCheckBoxClickListener(widgetChannelsListActions, checkBox, list, channelId);
  }

  @Override
  public void onClick(View view) {
    // The values were captured at creation, so the call uses the check box and list this listener
    // was built with, not the view that was tapped.
    WidgetChannelsListActions.access$2300(this.actions, this.checkBox, this.list, this.channelId);
  }
}
