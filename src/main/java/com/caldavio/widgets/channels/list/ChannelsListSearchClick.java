/*
 * View click listener, built through create, that captures an actions widget and its model; each
 * click ignores the view and passes both to WidgetChannelsListActions.openSearch, so a model
 * replaced later needs a new listener.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ChannelsListSearchClick implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final WidgetChannelsListActions.ChannelsListActionsModel model;

  private ChannelsListSearchClick(WidgetChannelsListActions actions, WidgetChannelsListActions.ChannelsListActionsModel model) {
    this.actions = actions;
    this.model = model;
  }

  public static View.OnClickListener create(WidgetChannelsListActions actions, WidgetChannelsListActions.ChannelsListActionsModel model) {
    return new ChannelsListSearchClick(actions, model);
  }

  @Override
  public final void onClick(View view) {
    WidgetChannelsListActions.openSearch(actions, model);
  }
}
