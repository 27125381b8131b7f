package com.caldavio.stores

import rx.functions.Func4

/**
 * Lets a Kotlin function, such as a constructor reference, act as an RxJava Func4.
 */
internal class RxFunc4Adapter<T1, T2, T3, T4, R>(private val handler: Function4<T1, T2, T3, T4, R>) : Func4<T1, T2, T3, T4, R> {
  override fun call(authToken: T1, incomingCall: T2, userRequiredAction: T3, clientOutdated: T4): R =
      handler.invoke(authToken, incomingCall, userRequiredAction, clientOutdated)
}
