package com.caldavio.stores;

import rx.functions.Action1;

/**
 * Action1 that ignores the emitted item and passes null to the session's set on every call.
 */
final class ClearSubscriber implements Action1 {
  private final AuthSession engine;
  
  @Override
  public final void call(Object ignored) {
    engine.set(null);
  }

  ClearSubscriber(AuthSession session) {
    engine = session;
  }
}
