/*
 * Applies one notification option, chosen by its fixed position, through the overview's
 * setNotificationSelection.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import java.util.List;

/**
 * Position is fixed at creation, while both lists are kept as the same objects passed in, so later
 * changes to them show up on click.
 */
final class OverviewNotificationClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final int stateKey;
  private final List items;
  private final List values;
  private final int position;

  private OverviewNotificationClickListener(WidgetServerSettingsOverview overview, int stateKey, List items, List values, int position) {
    this.overview = overview;
    this.stateKey = stateKey;
    this.items = items;
    this.values = values;
    this.position = position;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, int stateKey, List items, List values, int position) {
    return new OverviewNotificationClickListener(overview, stateKey, items, values, position);
  }

  @Override
  public final void onClick(View view) {
    // A click always passes true as the last argument. stateKey, both lists and the position go
    // through unchanged, so any range check on position is left to setNotificationSelection.
    overview.setNotificationSelection(stateKey, items, values, position, true);
  }
}
