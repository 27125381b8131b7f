/*
 * Opens the overview's region choice for the given Model when its view is clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Binds one item per listener; a click forwards that item to the overview's showRegions,
 * ignoring the view.
 */
final class OverviewRegionClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  /**
   * Stored as given, so a null here reaches showRegions unchanged.
   */
  private final WidgetServerSettingsOverview.Model item;

  private OverviewRegionClickListener(WidgetServerSettingsOverview overview, WidgetServerSettingsOverview.Model item) {
    this.overview = overview;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, WidgetServerSettingsOverview.Model item) {
    return new OverviewRegionClickListener(overview, item);
  }

  @Override
  public final void onClick(View view) {
    overview.showRegions(item);
  }
}
