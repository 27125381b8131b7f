/*
 * Caches user profiles fetched over REST and pushes each new snapshot of the cache to observers.
 * observeUserProfile triggers a fetch, then maps every snapshot to that user's profile or the
 * shared default. Success lands in cacheProfile; failure only clears the pending mark, so a later
 * observe retries.
 */
package com.caldavio.stores

import com.caldavio.models.domain.ModelUserProfile
import com.caldavio.utilities.app.AppTransformers
import com.caldavio.utilities.rest.RestAPI
import rx.Observable
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject

class UserProfileStore {
  internal val defaultProfile = ModelUserProfile()
  private val pendingRequests = HashSet<Long>()
  private val profiles = HashMap<Long, ModelUserProfile>()
  /**
   * Starts with an empty map, so a new subscriber gets the default profile at once.
   */
  private val profilesSubject = SerializedSubject<HashMap<Long, ModelUserProfile>, HashMap<Long, ModelUserProfile>>(BehaviorSubject.create(HashMap<Long, ModelUserProfile>()))

  fun observeUserProfile(userId: Long): Observable<ModelUserProfile> {
    request(userId)
    return profilesSubject.map { it[userId] ?: this.defaultProfile }.compose(AppTransformers
        .computationDistinctUntilChanged())
  }

  // Skips the fetch while a request for this user is still in flight
  @Synchronized
  private fun request(userId: Long) {
    // Ids leave this set on success or failure, so any later observe issues a fresh fetch.
    if (!pendingRequests.contains(userId)) {
      pendingRequests.add(userId)
      RestAPI.getApi()
          .userProfileGet(userId)
          .compose(AppTransformers.restSubscribeOn())
          .compose(AppTransformers.computationDistinctUntilChanged())
          .compose(AppTransformers.ui())
          .compose(AppTransformers.subscribe(Action1 { userProfile -> cacheProfile(userId, userProfile) }, this.javaClass, Action1 { throwable -> clearPendingRequest(userId) }))
    }
  }

  @Synchronized
  internal fun cacheProfile(userId: Long, profile: ModelUserProfile) {
    pendingRequests.remove(userId)
    profiles.put(userId, profile)
    // Emits a copy, so subscribers never see later puts to the live map.
    profilesSubject.onNext(HashMap(profiles))
  }

  @Synchronized
  internal fun clearPendingRequest(userId: Long) {
    pendingRequests.remove(userId)
  }
}
