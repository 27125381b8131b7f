/*
 * Tracks resumed activities through lifecycle callbacks and pauses each of them before the
 * application's own termination runs.
 */
package com.caldavio;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app as the tests run it (robolectric.properties names it). Robolectric terminates the
 * application when a test ends; the screens that the test left resumed are paused then, so their
 * subscriptions end and nothing that comes later (a closed server's reply, a store cleared at sign
 * out) lays them out while the next test starts.
 */
public class TestApp extends App {

  /**
   * Added on resume and removed on pause, so it holds exactly the activities resumed and not yet
   * paused.
   */
  private final List<Activity> resumed = new ArrayList<>();

  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new com.caldavio.utilities.rx.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityResumed(Activity activity) {
        resumed.add(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        resumed.remove(activity);
      }
    });
  }

  @Override
  public void onTerminate() {
    // Iterates a copy because each pause fires onActivityPaused, which removes from resumed;
    // iterating the live list would throw ConcurrentModificationException.
    for (Activity activity : new ArrayList<>(resumed)) {
      ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
    }
    // The pauses come first, so screens stop before the application shuts down.
    super.onTerminate();
  }
}
