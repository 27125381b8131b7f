package com.caldavio.stores;

import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.utilities.app.AppTransformers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The signed-in user's relationships: user id to relationship type (friend, blocked, incoming,
 * outgoing). Each relationship pushed into relationshipsSubject (by the connection or a REST
 * refresh) is applied, and its user kept in the users store.
 */
public final class RelationshipStore {
  private final Map<Long, Integer> relationships = new HashMap<>();
  private final Subject<Map<Long, Integer>, Map<Long, Integer>> relationshipsMapSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  final Subject<ModelUserRelationship, ModelUserRelationship> relationshipsSubject = new SerializedSubject<>(PublishSubject.create());
  final StoreStream stores;

  RelationshipStore(StoreStream stores) {
    this.stores = stores;
    relationshipsSubject.subscribe(relationship -> handleRelationshipAdd(relationship));
  }

  public Observable<Map<Long, Integer>> get() {
    return relationshipsMapSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }

  synchronized void handleRelationships(Collection<ModelUserRelationship> all) {
    relationships.clear();
    for (ModelUserRelationship relationship : all) {
      relationships.put(relationship.getId(), relationship.getType());
      stores.users.handleUsers(Collections.singletonList(relationship.getUser()));
    }
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }

  synchronized void handleRelationshipAdd(ModelUserRelationship relationship) {
    relationships.put(relationship.getId(), relationship.getType());
    if (relationship.getUser() != null) {
      stores.users.handleUsers(Collections.singletonList(relationship.getUser()));
    }
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }

  synchronized void handleRelationshipRemove(long userId) {
    relationships.remove(userId);
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }
}
