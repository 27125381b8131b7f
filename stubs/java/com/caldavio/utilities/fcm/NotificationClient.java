// Stand-in for the app's push messaging client (there is no push service on this host): it
// issues this device one registration token and keeps the settings that notifications are shown
// with. Only the members the app calls, and one that tells the kept settings.
package com.caldavio.utilities.fcm;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class NotificationClient {

  private static final BehaviorSubject<String> token = BehaviorSubject.create();
  private static volatile List<Boolean> settings;

  private NotificationClient() {
  }

  /** This device's token, issued at the first call. */
  public static synchronized Observable<String> getToken() {
    if (!token.hasValue()) {
      token.onNext(UUID.randomUUID().toString());
    }
    return token;
  }

  /** Keeps the settings in the order given; answers whether notifications are shown. */
  public static Boolean updateSettings(Boolean enabled, Boolean wakeLock, Boolean blink, Boolean vibrate, Boolean sounds, Boolean signedIn, Boolean online) {
    settings = Arrays.asList(enabled, wakeLock, blink, vibrate, sounds, signedIn, online);
    return enabled && signedIn;
  }

  /** The settings last kept: enabled, wake lock, blink, vibrate, sounds, signed in, online. */
  public static List<Boolean> getSettings() {
    return settings;
  }
}
