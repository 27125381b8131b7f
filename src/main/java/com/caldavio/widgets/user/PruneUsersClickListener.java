/*
 * Click listener that, on each click, passes the dialog and the model captured at creation to
 * WidgetPruneUsers.pruneMembers. The held model is never replaced, so every later click reuses the
 * same model object.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class PruneUsersClickListener implements View.OnClickListener {
  private final WidgetPruneUsers dialog;
  private final WidgetPruneUsers.Model model;

  private PruneUsersClickListener(WidgetPruneUsers dialog, WidgetPruneUsers.Model model) {
    this.dialog = dialog;
    this.model = model;
  }

  public static View.OnClickListener create(WidgetPruneUsers dialog, WidgetPruneUsers.Model model) {
    return new PruneUsersClickListener(dialog, model);
  }

  @Override
  public final void onClick(View view) {
    WidgetPruneUsers.pruneMembers(this.dialog, this.model);
  }
}
