package com.caldavio.widgets.status;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view; clicks go to WidgetStatus.refresh.
 */
final class StatusRefreshClickListener implements View.OnClickListener {
  private static final StatusRefreshClickListener instance = new StatusRefreshClickListener();

  private StatusRefreshClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override public final void onClick(View v) {
    WidgetStatus.refresh();
  }
}
