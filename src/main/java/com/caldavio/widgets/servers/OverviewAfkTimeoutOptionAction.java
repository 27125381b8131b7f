/*
 * Gives each view of a group its own click listener, which reports to the overview's
 * selectAfkTimeout together with the bound activity.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.ButterKnife;

import com.caldavio.utilities.app.AppActivity;

/**
 * Applied to each view in a group; the bound activity and that view are passed on, and the
 * position is ignored.
 */
final class OverviewAfkTimeoutOptionAction implements ButterKnife.Action<View> {
  private final WidgetServerSettingsOverview overview;
  private final AppActivity activity;

  private OverviewAfkTimeoutOptionAction(WidgetServerSettingsOverview overview, AppActivity activity) {
    this.overview = overview;
    this.activity = activity;
  }

  public static ButterKnife.Action<View> create(WidgetServerSettingsOverview overview, AppActivity activity) {
    return new OverviewAfkTimeoutOptionAction(overview, activity);
  }

  @Override
  public final void apply(View view, int position) {
    // A new listener is made for each view and replaces any click listener the view already had,
    // because a View holds only one.
    view.setOnClickListener(OverviewAfkTimeoutOptionClickListener.create(overview, activity));
  }
}
