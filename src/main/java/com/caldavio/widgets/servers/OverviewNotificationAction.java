/*
 * Gives each view in a group a click listener that selects the notification option at that view's
 * position.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Applied per view with its index; selection and both lists are shared by all views, and only the
 * position differs.
 */
final class OverviewNotificationAction implements ButterKnife.Action<View> {
  private final WidgetServerSettingsOverview overview;
  private final int stateKey;
  private final List items;
  private final List values;

  private OverviewNotificationAction(WidgetServerSettingsOverview overview, int stateKey, List items, List values) {
    this.overview = overview;
    this.stateKey = stateKey;
    this.items = items;
    this.values = values;
  }

  public static ButterKnife.Action create(WidgetServerSettingsOverview overview, int stateKey, List items, List values) {
    return new OverviewNotificationAction(overview, stateKey, items, values);
  }

  @Override
  public final void apply(View view, int position) {
    // The position is copied into the new listener here, so view i selects entry i. With three
    // views, positions 0, 1 and 2 go to three separate listeners, while the two lists are passed
    // on by reference and are not copied.
    view.setOnClickListener(OverviewNotificationClickListener.create(overview, stateKey, items, values, position));
  }
}
