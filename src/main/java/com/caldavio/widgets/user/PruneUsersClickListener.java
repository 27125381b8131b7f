package com.caldavio.widgets.user;

import android.view.View;

/**
 * Forwards the widget and prune model given at creation; a different model needs a new listener.
 */
final class PruneUsersClickListener implements View.OnClickListener {
  private final WidgetPruneUsers users;
  private final WidgetPruneUsers.Model state;

  private PruneUsersClickListener(WidgetPruneUsers widgetPruneUsers, WidgetPruneUsers.Model pruneModel) {
    this.users = widgetPruneUsers;
    this.state = pruneModel;
  }

  public static View.OnClickListener create(WidgetPruneUsers widgetPruneUsers, WidgetPruneUsers.Model pruneModel) {
    return new PruneUsersClickListener(widgetPruneUsers, pruneModel);
  }

  @Override
  public final void onClick(View view) {
    WidgetPruneUsers.access$1900(this.users, this.state);
  }
}
