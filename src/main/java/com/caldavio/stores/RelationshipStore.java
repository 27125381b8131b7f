/*
 * Keeps the user's relationships in one mutable map that only synchronized methods touch. After
 * each change, the whole map is published as a fresh copy into a behavior subject, which get()
 * exposes. A full set replaces everything through handleRelationships, a single relationship goes
 * through relationshipsSubject into handleRelationshipAdd, and handleRelationshipRemove drops one
 * by user id. Each relationship's user is also handed to the users store. Actions sends the
 * matching REST requests.
 */
package com.caldavio.stores;

import android.content.Context;

import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.discorb.R;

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
  /**
   * Keyed by the relationship's getId(), which handleRelationshipRemove treats as the user id.
   */
  private final Map<Long, Integer> relationships = new HashMap<>();
  /**
   * Seeded with an empty map, so get() emits at once. It only ever receives copies, so a map
   * already published is never changed by a later update.
   */
  private final Subject<Map<Long, Integer>, Map<Long, Integer>> relationshipsMapSubject = new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  /**
   * Serialized so several threads can push into it. Each item runs handleRelationshipAdd on the
   * pushing thread, under the store's lock.
   */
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
    // Clearing first makes this a full replace: a user missing from the collection loses their
    // relationship.
    relationships.clear();
    for (ModelUserRelationship relationship : all) {
      relationships.put(relationship.getId(), relationship.getType());
      // Unlike handleRelationshipAdd, this passes the user on without a null check.
      stores.users.handleUsers(Collections.singletonList(relationship.getUser()));
    }
    // One emission for the whole batch, not one per relationship.
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }

  synchronized void handleRelationshipAdd(ModelUserRelationship relationship) {
    relationships.put(relationship.getId(), relationship.getType());
    // A relationship without a user still has its type recorded; only the users store is left
    // alone.
    if (relationship.getUser() != null) {
      stores.users.handleUsers(Collections.singletonList(relationship.getUser()));
    }
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }

  synchronized void handleRelationshipRemove(long userId) {
    // Removing an unknown id still publishes an unchanged copy.
    relationships.remove(userId);
    relationshipsMapSubject.onNext(new HashMap<>(relationships));
  }

  /**
   * The relationship requests the screens send. The connection brings each change back into the
   * store; a failure is told in a toast.
   */
  public static final class Actions {

    private Actions() {
    }

    /** By name and discriminator, or by email. */
    public static void sendFriendRequest(Context context, String username, String email, Integer discriminator) {
      // Each chain makes the request on the REST scheduler and handles the answer on the UI
      // thread. Only success shows the toast.
      RestAPI.getApi().sendRelationshipRequest(RestAPIParams.UserRelationship.createForRequest(username, discriminator, email))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(ignored -> AppToast.show(context, R.string.friend_request_sent), context));
    }

    /** Sends a friend request to the user, or accepts theirs. */
    public static void addFriend(Context context, long userId) {
      // The type is null here, while block sends TYPE_BLOCKED; the success result is ignored.
      RestAPI.getApi().addRelationship(userId, RestAPIParams.UserRelationship.createWithType(null))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(ignored -> { }, context));
    }

    public static void block(Context context, long userId) {
      RestAPI.getApi().addRelationship(userId, RestAPIParams.UserRelationship.createWithType(ModelUserRelationship.TYPE_BLOCKED))
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(ignored -> { }, context));
    }

    /** Ends a friendship, declines or cancels a request, or lifts a block. */
    public static void remove(Context context, long userId) {
      RestAPI.getApi().removeRelationship(userId)
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribeWithRestClient(ignored -> { }, context));
    }
  }
}
