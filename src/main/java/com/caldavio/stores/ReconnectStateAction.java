/*
 * Timer callback for ConnectivityMonitor.scheduleRetry: ignores its tick value and sets the
 * monitor's state to 3, which setState does under the monitor's lock.
 */
package com.caldavio.stores;

final class ReconnectStateAction implements rx.functions.Action1 {
  private final ConnectivityMonitor connectivityMonitor;

  ReconnectStateAction(ConnectivityMonitor connectivityMonitor) {
    this.connectivityMonitor = connectivityMonitor;
  }

  @Override
  public final void call(Object obj) {
    this.connectivityMonitor.setState(3);
  }
}
