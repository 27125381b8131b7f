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
 * mutedUsers is a plain HashMap; callers that share it must coordinate access themselves.
 */
public final class VoiceUserStateStore {
  final Map<Long, Boolean> mutedUsers = new HashMap<>();
  
  public final Subject<ModelUser.Speaking, ModelUser.Speaking> speakingSubject =
      new SerializedSubject<>(BehaviorSubject.create());
  /**
   * Has no initial value, so get() emits nothing until the first map is pushed.
   */
  final Subject<Map<Long, Boolean>, Map<Long, Boolean>> mutedUsersSubject = new SerializedSubject<>(BehaviorSubject.create());
  
  public final Observable<Map<Long, Boolean>> get() {
    return mutedUsersSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  /**
   * Each emitted map is passed through AppTransformers.filterMap with the given ids.
   */
  public final Observable<Map<Long, Boolean>> getFilteredMutedUsers(Collection<Long> userIds) {
    return get().compose(AppTransformers.filterMap(userIds));
  }
}
