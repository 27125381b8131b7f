package com.caldavio.stores

import rx.functions.Action1

/**
 * Wraps a Kotlin function as an RxJava Action1, ignoring its return value.
 */
internal class ReplayFunctionAction(private val function: Function1<Any?, Any?>) : Action1<Any?> {
  override fun call(value: Any?) {
    function(value)
  }
}
