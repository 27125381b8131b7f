package com.caldavio.widgets.user;

import android.view.View;

/**
 * Any click dismisses the prune widget; the clicked view is not used.
 */
final class PruneDismissClickListener implements View.OnClickListener {
  private final WidgetPruneUsers users;

  private PruneDismissClickListener(WidgetPruneUsers widgetPruneUsers) {
    this.users = widgetPruneUsers;
  }

  public static View.OnClickListener create(WidgetPruneUsers widgetPruneUsers) {
    return new PruneDismissClickListener(widgetPruneUsers);
  }

  @Override
  public final void onClick(View view) {
    this.users.dismiss();
  }
}
