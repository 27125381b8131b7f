/*
 * Holds friend suggestions keyed by Long, plus a cached suggestion count. init loads the count
 * from defaultPrefs so that countSubject has a value before any payload arrives.
 * updateSuggestionCount publishes and persists each new count. flushSuggestions publishes a copy
 * of suggestions only when hasPendingUpdate has been set, then clears the flag, so a burst of
 * changes yields one emission.
 */
package com.caldavio.stores;

import android.content.Context;

import com.caldavio.models.domain.ModelFriendSuggestion;
import com.caldavio.models.domain.ModelPayload;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FriendSuggestionStore extends PrefsBase {
  private static final String CACHE_KEY_SUGGESTIONS_COUNT = "CACHE_KEY_SUGGESTIONS_COUNT";

  public final rx.subjects.Subject<Integer, Integer> countSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());
  boolean hasPendingUpdate = false;
  final Map<Long, ModelFriendSuggestion> suggestions = new HashMap();
  public final rx.subjects.Subject<Map<Long, ModelFriendSuggestion>, Map<Long, ModelFriendSuggestion>> suggestionsSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create(Collections.emptyMap()));
  final StoreStream stores;

  public FriendSuggestionStore(StoreStream stores) {
    this.stores = stores;
  }

  @Override
  protected final void init(Context context) {
    super.init(context);
    // Defaults to 0 when the key has never been written; reads defaultPrefs only after super.init
    // has run.
    this.countSubject.onNext(Integer.valueOf(this.defaultPrefs.getInt(CACHE_KEY_SUGGESTIONS_COUNT, 0)));
  }

  final void updateSuggestionCount(ModelPayload payload) {
    int friendSuggestionCount = payload.getFriendSuggestionCount();
    this.countSubject.onNext(Integer.valueOf(friendSuggestionCount));
    // apply writes asynchronously, and the subject already carries the new count, so readers never
    // wait on storage.
    this.defaultPrefs.edit().putInt(CACHE_KEY_SUGGESTIONS_COUNT, friendSuggestionCount).apply();
  }

  final void flushSuggestions() {
    if (this.hasPendingUpdate) {
      this.hasPendingUpdate = false;
      // A copy is emitted so that later changes to suggestions do not alter a map subscribers
      // already hold.
      this.suggestionsSubject.onNext(new HashMap(this.suggestions));
    }
  }
}
