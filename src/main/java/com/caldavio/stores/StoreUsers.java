/*
 * Caches every known user by id, along with the signed-in user, and publishes a fresh copy of the
 * map after each change. handleMe, handleUsers and clear are synchronized and guard both the map
 * and me; reads come from the subjects on the computation scheduler. getMeIdNow gives synchronous
 * callers the current id without subscribing.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.app.AppTransformers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Every user the connection has told of, by id, and the signed-in user (me).
 */
public final class StoreUsers {
  private final Map<Long, ModelUser> users = new HashMap<>();
  private final Subject<Map<Long, ModelUser>, Map<Long, ModelUser>> usersSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  /**
   * This subject has no initial value. clear pushes null, and getMe passes it on only when
   * emitEmpty is true.
   */
  private final Subject<ModelUser, ModelUser> meSubject = new SerializedSubject<>(BehaviorSubject.create());
  private ModelUser me;

  public Observable<Map<Long, ModelUser>> get() {
    return usersSubject.compose(AppTransformers.computation());
  }

  public Observable<Map<Long, ModelUser>> get(Collection<Long> userIds) {
    return get().map(users -> StoreStream.pick(users, userIds)).distinctUntilChanged();
  }

  public Observable<ModelUser> getUser(long userId) {
    // Emits null while the user is unknown, and again if a clear removes them.
    return get().map(users -> users.get(userId)).distinctUntilChanged();
  }

  /**
   * With emitEmpty false, nothing is emitted until the signed-in user is known.
   */
  public Observable<ModelUser> getMe(boolean emitEmpty) {
    return meSubject.filter(me -> emitEmpty || me != null).compose(AppTransformers.computationDistinctUntilChanged());
  }

  public Observable<Long> getMeId() {
    // getMe(false) filters out null, so the ids emitted here are never null.
    return getMe(false).map(ModelUser::getId).distinctUntilChanged();
  }

  /**
   * The signed-in user's id as known now; 0 before the connection is ready.
   */
  synchronized long getMeIdNow() {
    return me != null ? me.getId() : 0L;
  }

  synchronized void handleMe(ModelUser me) {
    this.me = me;
    // me is also stored in the users map, so a lookup by id returns the full signed-in user
    // object.
    users.put(me.getId(), me);
    meSubject.onNext(me);
    usersSubject.onNext(new HashMap<>(users));
  }

  synchronized void handleUsers(Collection<ModelUser> updated) {
    for (ModelUser user : updated) {
      // Others see only one's public fields (no email, verified or two-factor flags), so the
      // signed-in user's own object is kept; it changes through handleMe.
      users.put(user.getId(), me != null && me.getId() == user.getId() ? me : user);
    }
    usersSubject.onNext(new HashMap<>(users));
  }

  /**
   * A signed-out session forgets every user.
   */
  synchronized void clear() {
    users.clear();
    me = null;
    meSubject.onNext(null);
    usersSubject.onNext(new HashMap<>());
  }
}
