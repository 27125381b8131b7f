package com.caldavio.widgets.user;

import android.view.View;

/**
 * A click forwards the widget, index and prune model fixed at creation, in that order.
 */
final class PruneRoleClickListener implements View.OnClickListener {
  private final WidgetPruneUsers users;
  private final int index;
  private final WidgetPruneUsers.Model state;

  private PruneRoleClickListener(WidgetPruneUsers widgetPruneUsers, int i, WidgetPruneUsers.Model pruneModel) {
    this.users = widgetPruneUsers;
    this.index = i;
    this.state = pruneModel;
  }

  public static View.OnClickListener create(WidgetPruneUsers widgetPruneUsers, int i, WidgetPruneUsers.Model pruneModel) {
    return new PruneRoleClickListener(widgetPruneUsers, i, pruneModel);
  }

  @Override
  public final void onClick(View view) {
    WidgetPruneUsers.access$1600(this.users, this.index, this.state);
  }
}
