/*
 * Keeps sign-in state in public fields that mirror three preferences. init copies the preferences
 * into the fields and emits the token, and the setters always write the field and its preference
 * together. login and register call RestAPI and end in setAuthToken, which also pushes the new
 * token to authTokenSubject. refresh fills the fingerprint that register later sends, and logout
 * hands the push token to the server. init must run before anything reads the fields: until then
 * they are null and the subject has emitted nothing.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The signed-in session: the auth token (or, before sign-in, a fingerprint) that RestAPI sends
 * with every request, and the email last used to sign in. All three are kept in preferences;
 * authTokenSubject emits the token, null when signed out.
 */
public final class AuthSession {
  private final MGPreference<String> tokenPref = MGPreference.create("STORE_AUTHED_TOKEN", null);
  private final MGPreference<String> fingerprintPref = MGPreference.create("STORE_AUTHED_FINGERPRINT", null);
  private final MGPreference<String> emailPref = MGPreference.create("STORE_AUTHED_EMAIL", null);

  public String token;
  public String fingerprint;
  public String email;
  /**
   * Serialized so that emissions from different threads can't interleave. As a BehaviorSubject it
   * replays the latest token, null included, to each new subscriber.
   */
  final Subject<String, String> authTokenSubject = new SerializedSubject<>(BehaviorSubject.create());
  private final StoreStream stores;

  AuthSession(StoreStream stores) {
    this.stores = stores;
  }

  final void init() {
    this.token = tokenPref.get();
    this.fingerprint = fingerprintPref.get();
    this.email = emailPref.get();
    // The token is emitted even when null, so subscribers learn the signed-out state at start.
    authTokenSubject.onNext(this.token);
  }

  /**
   * Signs in with email and password. An account with two-factor auth answers with a ticket,
   * handed to mfaTicket; otherwise the answer's token becomes the auth token.
   */
  public void login(AppFragment fragment, String email, String password, Action1<String> mfaTicket) {
    // The email is stored before the request is sent, so it is kept even when sign-in fails.
    this.email = email;
    emailPref.set(email);
    RestAPI.getApi().postAuthLogin(new RestAPIParams.AuthLogin(email, password))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient((ModelUser.Token response) -> {
          // A ticket means no token in this answer; setAuthToken is not called on this path, so
          // the current token stays as it was.
          if (response.getTicket() != null) {
            mfaTicket.call(response.getTicket());
          } else {
            setAuthToken(response.getToken());
          }
        }, fragment));
  }

  /**
   * Registers with the fingerprint asked for by refresh; the new account's token signs it in.
   */
  public void register(AppFragment fragment, String username, String password, String inviteCode) {
    // The fingerprint is read when register is called. If refresh has not yet answered, it is
    // still null and AuthRegisterFunc receives null.
    Observable.just(fingerprint)
        .flatMap(new AuthRegisterFunc(username, password, inviteCode))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(new LoginTokenAction(this), fragment));
  }

  /**
   * Signed out and without a fingerprint, asks the server for one.
   */
  public void refresh() {
    // A kept token or fingerprint skips the request entirely; both are restored from preferences
    // by init.
    if (token == null && fingerprint == null) {
      RestAPI.getApi().postAuthFingerprint(new RestAPIParams.EmptyBody())
          .compose(AppTransformers.restSubscribeOn())
          .map(FingerprintSelector.getInstance())
          .compose(AppTransformers.subscribe(this::setFingerprint, getClass()));
    }
  }

  /**
   * Tells the server (with this session's push token, so pushes to this device stop), then
   * clears the token whether the call succeeds or fails.
   */
  public void logout() {
    // The push token is read at call time and can be null: buildSettings yields null unless
    // notifications are on, signed in and online.
    Observable.just(NotificationStore.getPushToken())
        .flatMap(LogoutRequest.getInstance())
        .compose(AppTransformers.restSubscribeOn())
        .subscribe(new ClearSubscriber(this), new ResetAction(this));
  }

  /**
   * Synchronized so the field and its preference are written as a pair, not interleaved with
   * another setter call.
   */
  public synchronized void setFingerprint(String fingerprint) {
    this.fingerprint = fingerprint;
    fingerprintPref.set(fingerprint);
  }

  /**
   * The field and preference are set before the subject emits, so a subscriber reacting to the
   * emission already finds the new token there.
   */
  public synchronized void setAuthToken(String token) {
    this.token = token;
    tokenPref.set(token);
    authTokenSubject.onNext(token);
  }
}
