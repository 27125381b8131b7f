/*
 * Ignores its argument and, under the monitor's lock, clears shortDelay so that later
 * scheduleRetry timers wait 30000 ms instead of 3000 ms.
 */
package com.caldavio.stores;

final class ConnectivityResetAction implements rx.functions.Action1 {
  private final ConnectivityMonitor connectivityMonitor;

  ConnectivityResetAction(ConnectivityMonitor connectivityMonitor) {
    this.connectivityMonitor = connectivityMonitor;
  }

  @Override
  public final void call(Object obj) {
    synchronized (this.connectivityMonitor.lock) {
      this.connectivityMonitor.shortDelay = false;
    }
  }
}
