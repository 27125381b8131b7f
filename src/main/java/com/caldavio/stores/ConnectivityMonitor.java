/*
 * Tracks network reachability as an integer state and publishes it to subscribers. System
 * broadcasts call onReceive, which probes the ConnectivityManager and records whether the device
 * is offline. scheduleRetry then either sets the state at once or starts a timer whose
 * ReconnectStateAction sets state 3. The lock guards disconnected, connecting, shortDelay and
 * state. ConnectivityResetAction clears shortDelay under that lock, which lengthens the timer from
 * 3 to 30 seconds.
 */
package com.caldavio.stores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.caldavio.utilities.app.AppTransformers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class ConnectivityMonitor extends BroadcastReceiver {
  final Object lock = new Object[0];
  boolean disconnected;
  boolean connecting;
  boolean shortDelay = true;

  private int state;
  rx.Subscription stateSubscription;
  private rx.Subscription retryTimer;
  /**
   * Starts at 1 and replays the latest value to each new subscriber; SerializedSubject lets onNext
   * be called from more than one thread without overlapping emissions.
   */
  private rx.subjects.Subject<Integer, Integer> stateSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create(1));

  public final Observable<Integer> observeState() {
    return this.stateSubject.compose(AppTransformers.computation());
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    onConnectivityChanged(isNetworkAvailable(context));
  }

  final void onConnectivityChanged(boolean isNetworkAvailable) {
    synchronized (this.lock) {
      this.disconnected = !isNetworkAvailable;
      // Runs inside the lock, so scheduleRetry reads disconnected together with the value just
      // written.
      scheduleRetry();
    }
  }

  final void setState(int targetState) {
    synchronized (this.lock) {
      // Emits only on a real change. For example, with state 2, a second setState(2) sends
      // nothing.
      if (this.state != targetState) {
        this.state = targetState;
        this.stateSubject.onNext(Integer.valueOf(targetState));
      }
    }
  }

  /**
   * onConnectivityChanged calls this inside the lock. Any pending timer is cancelled first, so an
   * older retry cannot fire after a newer decision. Checks run in order: offline gives 2,
   * connecting gives 1, and a previous 2 moves to 3 at once. Otherwise 3 is set after 3000 ms, or
   * after 30000 ms once shortDelay is false.
   */
  final void scheduleRetry() {
    if (this.retryTimer != null) {
      this.retryTimer.unsubscribe();
      this.retryTimer = null;
    }
    if (this.disconnected) {
      setState(2);
    } else if (this.connecting) {
      setState(1);
    } else if (this.state == 2) {
      setState(3);
    } else {
      // The subscription handle is stored through the callback so that the next scheduleRetry can
      // cancel this timer.
      Observable.timer(this.shortDelay ? 3000L : 30000L, TimeUnit.MILLISECONDS)
          .compose(AppTransformers.computation())
          .compose(AppTransformers.subscribe(new ReconnectStateAction(this), getClass(), null, subscription -> this.retryTimer = subscription));
    }
  }

  /**
   * Returns true as soon as any network is connected or connecting, checking the active network
   * first and then every network the manager lists.
   */
  static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
      return true;
    }
    // From Lollipop on, networks are listed as Network handles and a null info for one is skipped;
    // older releases read getAllNetworkInfo instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Network[] allNetworks = connectivityManager.getAllNetworks();
      if (allNetworks != null) {
        int i = 0;
        int length = allNetworks.length;
        while (i < length) {
          NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
          if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            i++;
          } else {
            return true;
          }
        }
      }
    } else {
      NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
      if (allNetworkInfo != null) {
        for (NetworkInfo networkInfo : allNetworkInfo) {
          if (networkInfo.isConnectedOrConnecting()) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
