package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Action1 that ignores the emitted item and clears the session's auth token on every call.
 */
final class ClearSubscriber implements Action1 {
  private final AuthSession session;
  
  @Override
  public final void call(Object ignored) {
    session.setAuthToken(null);
  }

  ClearSubscriber(AuthSession session) {
    this.session = session;
  }
}
