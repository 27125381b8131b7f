/*
 * Click listener for one prune period. The index names the period it was made for, and the model
 * is the one current at creation, so a listener built from an old model forwards that old model.
 */
package com.caldavio.widgets.user;

import android.view.View;

/**
 * A click forwards the widget, index and prune model fixed at creation, in that order.
 */
final class PrunePeriodClickListener implements View.OnClickListener {
  private final WidgetPruneUsers dialog;
  /**
   * Fixed at creation; it stays the same even if the views are reordered later.
   */
  private final int index;
  private final WidgetPruneUsers.Model model;

  private PrunePeriodClickListener(WidgetPruneUsers dialog, int index, WidgetPruneUsers.Model model) {
    this.dialog = dialog;
    this.index = index;
    this.model = model;
  }

  public static View.OnClickListener create(WidgetPruneUsers dialog, int index, WidgetPruneUsers.Model model) {
    return new PrunePeriodClickListener(dialog, index, model);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored; only the captured values are passed on.
    WidgetPruneUsers.selectPeriod(this.dialog, this.index, this.model);
  }
}
