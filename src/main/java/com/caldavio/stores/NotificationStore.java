/*
 * Static wiring of push notifications. init subscribes to the client's token stream, stores each
 * token and switches to a fresh settings stream per token. Separately it combines the push
 * settings with sign-in and connectivity for the notification client. Settings derives the session
 * push token and keeps it in a BehaviorSubject that getPushToken reads. Preferences holds the
 * stored client token and the one running settings subscription. Each init call adds
 * subscriptions, so it runs once.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.fcm.NotificationClient;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * Push notifications on this device. The push client's token is kept in a preference. While
 * notifications are on, a session is held and the network is up, that token is the session's
 * push token, which logout hands to the server. The client is told the notification settings.
 */
public final class NotificationStore {

  private NotificationStore() {
  }

  /**
   * Each token the client issues starts the settings over; the client is told the settings too.
   */
  static void init() {
    // switchMap ends the previous token's settings stream when a new token arrives, so only the
    // latest token's settings count.
    NotificationClient.getToken()
        .doOnNext(TokenStoreAction.getInstance())
        .switchMap(token -> (Observable<?>) PushSettingsValueSupplier.getInstance().call(token))
        .map(token -> (String) token)
        .compose(AppTransformers.subscribe(PushSettingsTokenAction.getInstance(), NotificationStore.class, null, PushSettingsSubscriptionAction.getInstance()));
    // Nothing reaches the updater until all seven inputs have emitted at least once. After that, a
    // change in any one of them calls it again with the latest values.
    Observable.combineLatest(PushSettings.observeEnabled(), PushSettings.observeWakeLock(), PushSettings.observeBlink(),
            PushSettings.observeVibrate(), PushSettings.observeSounds(), Settings.signedIn(), Settings.online(),
            NotificationSettingsUpdater.getInstance())
        .subscribe();
  }

  public static String getPushToken() {
    // Returns the latest value given to Settings.handleToken; the subject starts with null.
    return Settings.pushToken.getValue();
  }

  static final class Settings {
    private static final BehaviorSubject<String> pushToken = BehaviorSubject.create((String) null);

    private Settings() {
    }

    static Observable<Boolean> signedIn() {
      // A null token counts as signed out. distinctUntilChanged keeps a token change while signed
      // in from emitting again.
      return StoreStream.getAuthSession().authTokenSubject.map(token -> token != null).distinctUntilChanged();
    }

    static Observable<Boolean> online() {
      // distinctUntilChanged means a move between two states that both differ from 2 emits
      // nothing.
      return StoreStream.getConnectivity().observeState().map(state -> state != 2).distinctUntilChanged();
    }

    static Observable<Object> createSettingsObservable() {
      return Observable.combineLatest(PushSettings.observeEnabled(), Preferences.getTokenPref().get(),
              signedIn(), online(), PushSettingsUpdateFunction.getInstance())
          .distinctUntilChanged();
    }

    /**
     * The session's push token: the client's token while notifications are on, signed in and
     * online; otherwise none.
     */
    static Object buildSettings(Boolean enabled, String token, Boolean signedIn, Boolean online) {
      // Example: on, signed in and online with token "t" gives "t"; making any one of the three
      // false gives null.
      return enabled && signedIn && online ? token : null;
    }

    static void handleToken(String token) {
      pushToken.onNext(token);
    }
  }

  static final class Preferences {
    private static final MGPreferenceRx<String> tokenPref = MGPreferenceRx.create("NOTIFICATION_CLIENT_TOKEN", null);
    private static Subscription subscription;

    private Preferences() {
    }

    static MGPreferenceRx<String> getTokenPref() {
      return tokenPref;
    }

    /**
     * Keeps the running settings subscription, and ends the one kept before it.
     */
    static synchronized void setSubscription(Subscription subscription) {
      // On the first call there is no earlier subscription, and the new one is simply kept.
      if (Preferences.subscription != null) {
        Preferences.subscription.unsubscribe();
      }
      Preferences.subscription = subscription;
    }
  }
}
