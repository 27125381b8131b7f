package com.caldavio.widgets.user;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife action run for each view with its position, passing the widget and prune model
 * captured at creation.
 */
final class PruneUsersAction implements ButterKnife.Action {
  private final WidgetPruneUsers users;
  private final WidgetPruneUsers.Model state;

  private PruneUsersAction(WidgetPruneUsers widgetPruneUsers, WidgetPruneUsers.Model pruneModel) {
    this.users = widgetPruneUsers;
    this.state = pruneModel;
  }

  public static ButterKnife.Action create(WidgetPruneUsers widgetPruneUsers, WidgetPruneUsers.Model pruneModel) {
    return new PruneUsersAction(widgetPruneUsers, pruneModel);
  }

  @Override
  public final void apply(View view, int i) {
    WidgetPruneUsers.access$1500(this.users, this.state, view, i);
  }
}
