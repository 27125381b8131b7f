/*
 * View click listener, built through create, that holds one actions model; each click passes that
 * model and the clicked view to WidgetChannelsListActions.openInstantInvite, using the model
 * captured at creation.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

final class ChannelsListInstantInviteClick implements View.OnClickListener {
  private final WidgetChannelsListActions.ChannelsListActionsModel model;

  private ChannelsListInstantInviteClick(WidgetChannelsListActions.ChannelsListActionsModel model) {
    this.model = model;
  }

  public static View.OnClickListener create(WidgetChannelsListActions.ChannelsListActionsModel model) {
    return new ChannelsListInstantInviteClick(model);
  }

  @Override
  public final void onClick(View view) {
    WidgetChannelsListActions.openInstantInvite(model, view);
  }
}
