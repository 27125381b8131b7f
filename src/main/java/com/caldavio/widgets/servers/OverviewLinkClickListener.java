package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Title and label (the guild's short name and its original icon) are bound when created and
 * passed together to updateIcon on click, which removes the icon.
 */
final class OverviewLinkClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final String title;
  private final String label;

  private OverviewLinkClickListener(WidgetServerSettingsOverview overview, String title, String label) {
    this.overview = overview;
    this.title = title;
    this.label = label;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, String title, String label) {
    return new OverviewLinkClickListener(overview, title, label);
  }

  @Override
  public final void onClick(View view) {
    overview.updateIcon(title, label, null, true);
  }
}
