/*
 * Forwards a click on one AFK timeout option, together with the bound activity, to the overview's
 * selectAfkTimeout.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.utilities.app.AppActivity;

/**
 * Keeps the activity reachable while set; a click passes activity and the clicked view to the
 * screen's selectAfkTimeout.
 */
final class OverviewAfkTimeoutOptionClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final AppActivity activity;

  private OverviewAfkTimeoutOptionClickListener(WidgetServerSettingsOverview overview, AppActivity activity) {
    this.overview = overview;
    this.activity = activity;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, AppActivity activity) {
    return new OverviewAfkTimeoutOptionClickListener(overview, activity);
  }

  @Override
  public final void onClick(View view) {
    // The overview and activity are the same for every listener the group action makes, so the
    // clicked view is the only argument that differs between options.
    overview.selectAfkTimeout(activity, view);
  }
}
