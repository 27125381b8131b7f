/*
 * ButterKnife action that, applied across the period views, has
 * WidgetPruneUsers.setPeriodClickListener wire each view with the same dialog and model.
 */
package com.caldavio.widgets.user;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife action run for each view with its position, passing the widget and prune model
 * captured at creation.
 */
final class PrunePeriodBindAction implements ButterKnife.Action {
  private final WidgetPruneUsers dialog;
  private final WidgetPruneUsers.Model model;

  private PrunePeriodBindAction(WidgetPruneUsers dialog, WidgetPruneUsers.Model model) {
    this.dialog = dialog;
    this.model = model;
  }

  /**
   * The model is captured, not looked up, so a new action is needed whenever the model changes.
   */
  public static ButterKnife.Action create(WidgetPruneUsers dialog, WidgetPruneUsers.Model model) {
    return new PrunePeriodBindAction(dialog, model);
  }

  @Override
  public final void apply(View view, int index) {
    WidgetPruneUsers.setPeriodClickListener(this.dialog, this.model, view, index);
  }
}
