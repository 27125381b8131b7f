package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Action1 that ignores the emitted item and clears the session's auth token on every call.
 */
final class ClearSubscriber implements Action1 {
  private final AuthSession engine;
  
  @Override
  public final void call(Object ignored) {
    engine.setAuthToken(null);
  }

  ClearSubscriber(AuthSession session) {
    engine = session;
  }
}
