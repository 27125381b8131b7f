package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Applied per view with its index; selection and both lists are shared by all views, and only the
 * position differs.
 */
final class OverviewItemAction implements ButterKnife.Action<View> {
  private final WidgetServerSettingsOverview overview;
  private final int selection;
  private final List items;
  private final List values;

  private OverviewItemAction(WidgetServerSettingsOverview overview, int selection, List items, List values) {
    this.overview = overview;
    this.selection = selection;
    this.items = items;
    this.values = values;
  }

  public static ButterKnife.Action create(WidgetServerSettingsOverview overview, int selection, List items, List values) {
    return new OverviewItemAction(overview, selection, items, values);
  }

  @Override
  public final void apply(View view, int position) {
    view.setOnClickListener(OverviewPositionClickListener.create(overview, selection, items, values, position));
  }
}
