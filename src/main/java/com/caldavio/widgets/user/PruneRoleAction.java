package com.caldavio.widgets.user;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Called per view with its position; the captured index is passed first.
 */
final class PruneRoleAction implements ButterKnife.Action {
  private final int index;

  private PruneRoleAction(int i) {
    this.index = i;
  }

  public static ButterKnife.Action create(int i) {
    return new PruneRoleAction(i);
  }

  @Override
  public final void apply(View view, int i) {
    WidgetPruneUsers.access$1700(this.index, view, i);
  }
}
