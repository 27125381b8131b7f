package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Secondary click handler for an overview row. It keeps the same widget and item pair as the
 * primary one.
 */
final class PermissionsItemSecondaryClickListener implements View.OnClickListener {
  private final WidgetChannelSettingsPermissionsOverview overview;
  private final WidgetChannelSettingsPermissionsOverview.OverviewItem item;

  private PermissionsItemSecondaryClickListener(WidgetChannelSettingsPermissionsOverview overview, WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    this.overview = overview;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetChannelSettingsPermissionsOverview overview, WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    return new PermissionsItemSecondaryClickListener(overview, item);
  }

  @Override
  public final void onClick(View view) {
    // Goes to openAddMember rather than the add-role handler's openAddRole.
    WidgetChannelSettingsPermissionsOverview.openAddMember(this.overview, this.item);
  }
}
