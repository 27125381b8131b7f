package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Every click, from any view, dismisses the bound overview screen's dialog.
 */
final class OverviewEditClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;

  private OverviewEditClickListener(WidgetServerSettingsOverview overview) {
    this.overview = overview;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview) {
    return new OverviewEditClickListener(overview);
  }

  @Override
  public final void onClick(View view) {
    overview.alertDialog.dismiss();
  }
}
