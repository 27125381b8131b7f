/*
 * Lets a Kotlin one-argument function serve as an RxJava Action1.
 */
package com.caldavio.stores

import rx.functions.Action1

internal class BoundFunctionAction(private val function: Function1<Any?, Any?>) : Action1<Any?> {
  override fun call(value: Any?) {
    function(value)
  }
}
