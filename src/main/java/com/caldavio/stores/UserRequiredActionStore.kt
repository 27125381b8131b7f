/*
 * Holds the user's current required action and replays the latest one to observers, starting from
 * NONE. updateRequiredAction turns a raw string into a RequiredAction through
 * ModelUser.RequiredAction.create and pushes it.
 */
package com.caldavio.stores

import com.caldavio.models.domain.ModelUser
import com.caldavio.utilities.app.AppTransformers
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject

class UserRequiredActionStore {
  private val requiredActionSubject = SerializedSubject<ModelUser.RequiredAction, ModelUser.RequiredAction>(BehaviorSubject.create(ModelUser.RequiredAction.NONE))

  fun observeRequiredAction(): Observable<ModelUser.RequiredAction> {
    return requiredActionSubject.compose(AppTransformers.computationDistinctUntilChanged())
  }

  fun updateRequiredAction(requiredAction: String?) {
    requiredActionSubject.onNext(ModelUser.RequiredAction.create(requiredAction))
  }
}
