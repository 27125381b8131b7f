package com.caldavio.stores;

import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Whether the server has told that this client is too old to use; false until it does.
 */
public final class StoreClientVersion {
  final Subject<Boolean, Boolean> clientOutdatedSubject = new SerializedSubject<>(BehaviorSubject.create(false));
}
