/*
 * Opens the add-role flow for one permissions overview item; PermissionsAddMemberClickListener has
 * the same shape and differs only in the method it calls.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Binds the overview's item to the add-role button's click, so a click acts on the item it was
 * last bound to.
 */
final class PermissionsAddRoleClickListener implements View.OnClickListener {
  private final WidgetChannelSettingsPermissionsOverview overview;
  /**
   * Passed with overview to the static openAddRole; both stay fixed for the listener's life.
   */
  private final WidgetChannelSettingsPermissionsOverview.OverviewItem item;

  private PermissionsAddRoleClickListener(WidgetChannelSettingsPermissionsOverview widgetChannelSettingsPermissionsOverview, WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    this.overview = widgetChannelSettingsPermissionsOverview;
    this.item = item;
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static View.OnClickListener create(WidgetChannelSettingsPermissionsOverview overview,
      WidgetChannelSettingsPermissionsOverview.OverviewItem item) {
    return new PermissionsAddRoleClickListener(overview, item);
  }

  /**
   * The view argument is unused, so the stored pair alone decides the call.
   */
  @Override
  public final void onClick(View view) {
    // The add-role click goes to openAddRole. The add-member listener uses openAddMember.
    WidgetChannelSettingsPermissionsOverview.openAddRole(this.overview, this.item);
  }
}
