/*
 * Stateless click listener shared as a single instance that forwards every click to
 * WidgetStatus.dismiss, whatever view was clicked.
 */
package com.caldavio.widgets.status;

import android.view.View;

final class StatusDismissClickListener implements View.OnClickListener {
  private static final StatusDismissClickListener instance = new StatusDismissClickListener();

  private StatusDismissClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override public final void onClick(View v) {
    WidgetStatus.dismiss();
  }
}
