/*
 * Pushes each received ModelFriendSuggestion onto the dispatcher's friendSuggestions stream,
 * reached through the store's StoreStream; an input of any other type fails the cast.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelFriendSuggestion;

public final class FriendSuggestionForwarder implements rx.functions.Action1 {
  private final FriendSuggestionStore store;

  public FriendSuggestionForwarder(FriendSuggestionStore store) {
    this.store = store;
  }

  @Override
  public final void call(Object obj) {
    ModelFriendSuggestion friendSuggestion = (ModelFriendSuggestion) obj;
    this.store.stores.dispatcher.friendSuggestions.onNext(friendSuggestion);
  }
}
