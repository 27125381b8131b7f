package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;

/**
 * Keeps the activity reachable while set; a click passes screen, activity and the clicked view to
 * access$2800.
 */
final class OverviewActivityClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final AppActivity activity;

  private OverviewActivityClickListener(WidgetServerSettingsOverview overview, AppActivity activity) {
    this.overview = overview;
    this.activity = activity;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, AppActivity activity) {
    return new OverviewActivityClickListener(overview, activity);
  }

  @Override
  public final void onClick(View view) {
    overview.selectAfkTimeout(activity, view);
  }
}
