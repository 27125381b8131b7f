package com.caldavio.widgets.servers;

import android.view.View;

import java.util.List;

/**
 * Position is fixed at creation, while both lists are kept as the same objects passed in, so later
 * changes to them show up on click.
 */
final class OverviewPositionClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final int selection;
  private final List items;
  private final List values;
  private final int position;

  private OverviewPositionClickListener(WidgetServerSettingsOverview overview, int selection, List items, List values, int position) {
    this.overview = overview;
    this.selection = selection;
    this.items = items;
    this.values = values;
    this.position = position;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, int selection, List items, List values, int position) {
    return new OverviewPositionClickListener(overview, selection, items, values, position);
  }

  @Override
  public final void onClick(View view) {
    overview.setNotificationSelection(selection, items, values, position, true);
  }
}
