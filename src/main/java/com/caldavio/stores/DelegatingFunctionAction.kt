/*
 * Runs a Kotlin function as an RxJava Action1, dropping its result.
 */
package com.caldavio.stores

import rx.functions.Action1

internal class DelegatingFunctionAction(private val function: Function1<Any?, Any?>) : Action1<Any?> {
  override fun call(value: Any?) {
    function(value)
  }
}
