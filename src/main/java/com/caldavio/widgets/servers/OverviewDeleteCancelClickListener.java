/*
 * Closes the dialog and does nothing else; no guild is touched.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Every click, from any view, dismisses the bound overview screen's dialog.
 */
final class OverviewDeleteCancelClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;

  private OverviewDeleteCancelClickListener(WidgetServerSettingsOverview overview) {
    this.overview = overview;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview) {
    return new OverviewDeleteCancelClickListener(overview);
  }

  @Override
  public final void onClick(View view) {
    // alertDialog is read at click time, so this dismisses whichever dialog the field holds then;
    // the field must be non-null when clicked.
    overview.alertDialog.dismiss();
  }
}
