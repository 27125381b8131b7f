/*
 * Opens the add-member flow for one permissions overview item on click; create is the only way to
 * build one.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Click handler of the overview's add-member button. It keeps the same widget and item pair as the
 * add-role one.
 */
final class PermissionsAddMemberClickListener implements View.OnClickListener {
  private final WidgetChannelSettingsPermissionsOverview overview;
  /**
   * Fixed at create, so acting on another item takes a new listener.
   */
  private final WidgetChannelSettingsPermissionsOverview.OverviewItem item;

  private PermissionsAddMemberClickListener(WidgetChannelSettingsPermissionsOverview overview, WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    this.overview = overview;
    this.item = item;
  }

  /**
   * Each call returns a new instance; none is cached or reused.
   */
  public static View.OnClickListener create(WidgetChannelSettingsPermissionsOverview overview, WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    return new PermissionsAddMemberClickListener(overview, item);
  }

  @Override
  public final void onClick(View view) {
    // Goes to openAddMember rather than the add-role handler's openAddRole.
    WidgetChannelSettingsPermissionsOverview.openAddMember(this.overview, this.item);
  }
}
