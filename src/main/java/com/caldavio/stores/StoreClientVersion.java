/*
 * Publishes whether the client is outdated. Each API response code is fed in, and the value always
 * starts as false.
 */
package com.caldavio.stores;

import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Whether the server has told that this client is too old to use; false until it does.
 */
public final class StoreClientVersion {
  final Subject<Boolean, Boolean> clientOutdatedSubject = new SerializedSubject<>(BehaviorSubject.create(false));

  /**
   * Every API answer tells: the server refuses a build older than those it still serves with 426
   * (Upgrade Required), and serves it again once it is supported.
   */
  public void handleResponseCode(int code) {
    // Every call emits, so a later non-426 response sets the flag back to false; for example, 426
    // then 200 gives true then false.
    clientOutdatedSubject.onNext(code == 426);
  }
}
