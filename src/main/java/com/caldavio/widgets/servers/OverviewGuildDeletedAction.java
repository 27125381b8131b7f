/*
 * A do-nothing callback; getInstance always returns the same single instance, whatever value it
 * later receives.
 */
package com.caldavio.widgets.servers;

/**
 * Needs no state: ignores the value.
 */
final class OverviewGuildDeletedAction implements rx.functions.Action1<Object> {
  private static final OverviewGuildDeletedAction instance = new OverviewGuildDeletedAction();

  private OverviewGuildDeletedAction() {
  }

  public static rx.functions.Action1<Object> getInstance() {
    return instance;
  }

  @Override
  public final void call(Object ignored) {
    // Nothing to do on success: the store drops the deleted guild.
  }
}
