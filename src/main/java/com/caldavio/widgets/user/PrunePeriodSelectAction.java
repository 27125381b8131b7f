/*
 * ButterKnife action applied across the period views; WidgetPruneUsers.markSelectedPeriod receives
 * the chosen index along with each view and its position.
 */
package com.caldavio.widgets.user;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Called per view with its position; the captured index is passed first.
 */
final class PrunePeriodSelectAction implements ButterKnife.Action {
  /**
   * Every view in one apply run gets the same chosen index.
   */
  private final int selectedIndex;

  private PrunePeriodSelectAction(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public static ButterKnife.Action create(int selectedIndex) {
    return new PrunePeriodSelectAction(selectedIndex);
  }

  @Override
  public final void apply(View view, int index) {
    WidgetPruneUsers.markSelectedPeriod(this.selectedIndex, view, index);
  }
}
