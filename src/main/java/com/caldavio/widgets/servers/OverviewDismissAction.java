package com.caldavio.widgets.servers;

/**
 * Needs no state: ignores the value and calls the static access$3100.
 */
final class OverviewDismissAction implements rx.b.b_2<Object> {
  private static final OverviewDismissAction instance = new OverviewDismissAction();

  private OverviewDismissAction() {
  }

  public static rx.b.b_2<Object> lambdaFactory$() {
    return instance;
  }

  @Override
  public final void call(Object ignored) {
    WidgetServerSettingsOverview.access$3100();
  }
}
