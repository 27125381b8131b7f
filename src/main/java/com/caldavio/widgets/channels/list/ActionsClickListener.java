/*
 * Click listener that keeps only an actions object; each click calls
 * WidgetChannelsListActions.access$2400 with it, passing no id, text or view.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ActionsClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;

  private ActionsClickListener(WidgetChannelsListActions widgetChannelsListActions) {
    this.actions = widgetChannelsListActions;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions) {
    return new ActionsClickListener(widgetChannelsListActions);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsListActions.access$2400(this.actions);
  }
}
