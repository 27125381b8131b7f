/*
 * Tracks which users are speaking. Each speaking event pushed into speakingSubject updates a
 * per-user map, and a copy of that map is emitted through a behavior subject. Readers observe the
 * whole map or a filtered subset.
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
 * Who speaks, by user id, as the voice engine reports it through speakingSubject.
 */
public final class VoiceUserStateStore {
  /**
   * Guarded by the synchronized handleSpeaking; it is written only there.
   */
  final Map<Long, Boolean> speakingUsers = new HashMap<>();
  
  public final Subject<ModelUser.Speaking, ModelUser.Speaking> speakingSubject =
      new SerializedSubject<>(BehaviorSubject.create());
  /**
   * Starts empty: nobody speaks until the engine says so.
   */
  final Subject<Map<Long, Boolean>, Map<Long, Boolean>> speakingUsersSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));

  VoiceUserStateStore() {
    // The subscription is made in the constructor, so events arriving before construction is
    // finished are not seen.
    speakingSubject.subscribe(this::handleSpeaking);
  }

  /**
   * Synchronized so that a put and its snapshot cannot interleave with another event's put. The
   * copy keeps emitted maps unchanged by later events.
   */
  private synchronized void handleSpeaking(ModelUser.Speaking speaking) {
    speakingUsers.put(speaking.getUserId(), speaking.isSpeaking());
    speakingUsersSubject.onNext(new HashMap<>(speakingUsers));
  }
  
  public final Observable<Map<Long, Boolean>> get() {
    return speakingUsersSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }
  
  public final Observable<Map<Long, Boolean>> get(Collection<Long> userIds) {
    return get().compose(AppTransformers.filterMap(userIds));
  }
}
