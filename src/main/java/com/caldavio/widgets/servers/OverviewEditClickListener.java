package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Every click, from any view, calls access$2900 on the bound overview screen.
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
