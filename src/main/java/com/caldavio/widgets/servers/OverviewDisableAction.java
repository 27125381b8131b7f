/*
 * Disables each view of a group it is applied to.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Stateless shared action; each view is disabled alone, and its index is ignored.
 */
final class OverviewDisableAction implements ButterKnife.Action<View> {
  /**
   * Built once when the class loads and returned by every getInstance call.
   */
  private static final OverviewDisableAction instance = new OverviewDisableAction();

  private OverviewDisableAction() {
  }

  public static ButterKnife.Action<View> getInstance() {
    return instance;
  }

  @Override
  public final void apply(View view, int position) {
    view.setEnabled(false);
  }
}
