/*
 * Helpers shared by the tests for signing in, waiting and finding views. Waiting always advances
 * the main looper's clock and sleeps in real time, so replies produced on other threads and
 * delayed main-thread tasks both get to run. logIn must run before screens that need a session,
 * and the test must already have started the server and pointed the app at it.
 */
package com.caldavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Shared by the Robolectric tests: signs a seeded user in against the stand-in server (started and
 * pointed at by the test), waits on the main looper, and waits for a store to show a value.
 */
public final class TestSupport {

  private TestSupport() {
  }

  /** Signs out whoever an earlier test left signed in, then signs this user in; the gateway starts. */
  public static Application logIn(String email, String password) {
    Application application = RuntimeEnvironment.getApplication();
    // Runs first so clicks work even when an earlier test left them switched off.
    enableClicks();
    RestAPI.init(application);
    // The stored token is cleared before the login call, so nothing from an earlier test remains
    // when this user's token is stored.
    StoreStream.getAuthSession().setAuthToken(null);
    // Blocks until the first reply; a failed login throws here and fails the test.
    String token = RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin(email, password)).toBlocking().first().getToken();
    StoreStream.getAuthSession().setAuthToken(token);
    return application;
  }

  /**
   * ButterKnife's click listeners turn clicks back on from a task posted to the main looper; a test
   * that ends right after a click leaves them off for the next test, whose looper never runs it.
   */
  private static void enableClicks() {
    try {
      Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
      enabled.setAccessible(true);
      // The field is static, so the receiver passed is null.
      enabled.setBoolean(null, true);
    } catch (ReflectiveOperationException e) {
      // A missing class or field fails the test instead of silently leaving clicks off.
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper, its clock moving on, until the condition holds (at most ten seconds). */
  public static void waitFor(Func0<Boolean> condition) throws InterruptedException {
    // 200 rounds of 50 ms: ten seconds of looper clock, plus the same in real sleeps that let
    // other threads deliver.
    for (int i = 0; i < 200 && !condition.call(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // Checked once more after the loop, so a condition that became true in the last round passes;
    // otherwise the assertion fails.
    assertTrue(condition.call());
  }

  /** The next screen the activity starts, waited for on the main looper (at most ten seconds). */
  public static Intent nextStarted(Activity activity) throws InterruptedException {
    Intent[] next = new Intent[1];
    // The array holds the intent because the lambda cannot assign a local; once one is found, the
    // short circuit stops further reads, since each read takes an intent off the queue.
    waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  /** The first value of a store's stream that passes the filter, within ten seconds. */
  public static <T> T first(Observable<T> stream, Func1<? super T, Boolean> filter) {
    // Throws when nothing passes the filter within ten seconds, and the blocking call holds the
    // calling thread until then.
    return stream.filter(filter).timeout(10, TimeUnit.SECONDS).toBlocking().first();
  }

  /** The TextView under view, or view itself, that shows exactly the text; null when none does. */
  public static TextView findText(View view, String text) {
    // The view itself is checked before its children, and the match is exact on toString of the
    // shown text.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The TextView under root that shows the text, waited for as waitFor does. */
  public static TextView waitForText(View root, String text) throws InterruptedException {
    waitFor(() -> findText(root, text) != null);
    // Searched again after the wait, since waitFor returns only whether the text appeared.
    return findText(root, text);
  }

  /** A bare screen (the debugging one) showing the fragment over its content. */
  public static AppActivity host(AppFragment fragment) {
    // The DEBUGGING screen type is chosen through the extra, and setup takes the activity to
    // resumed before the fragment is added.
    AppActivity activity = Robolectric.buildActivity(AppActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.DEBUGGING.name())).setup().get();
    // commitNow adds the fragment synchronously, so its view exists when host returns.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return activity;
  }
}
