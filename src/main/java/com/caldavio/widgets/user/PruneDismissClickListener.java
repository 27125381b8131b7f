/*
 * Click listener that dismisses the prune dialog captured at creation, regardless of which view
 * was clicked; instances come only from create.
 */
package com.caldavio.widgets.user;

import android.view.View;

final class PruneDismissClickListener implements View.OnClickListener {
  private final WidgetPruneUsers dialog;

  private PruneDismissClickListener(WidgetPruneUsers dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(WidgetPruneUsers dialog) {
    return new PruneDismissClickListener(dialog);
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
