/*
 * Makes one fixed updateIcon call, with null in place of a new icon and true as the last flag.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The guild's short name and its original icon are bound when created and
 * passed together to updateIcon on click, which removes the icon.
 */
final class OverviewIconRemoveClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final String guildName;
  private final String oldIcon;

  private OverviewIconRemoveClickListener(WidgetServerSettingsOverview overview, String guildName, String oldIcon) {
    this.overview = overview;
    this.guildName = guildName;
    this.oldIcon = oldIcon;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, String guildName, String oldIcon) {
    return new OverviewIconRemoveClickListener(overview, guildName, oldIcon);
  }

  @Override
  public final void onClick(View view) {
    // guildName and oldIcon are the values captured at creation, even if the guild has changed
    // since; only the null and true arguments are fixed here.
    overview.updateIcon(guildName, oldIcon, null, true);
  }
}
