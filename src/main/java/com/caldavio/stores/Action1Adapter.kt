/*
 * Lets a one-argument Kotlin lambda serve as an RxJava Action1, dropping its result.
 */
package com.caldavio.stores

import rx.functions.Action1

internal class Action1Adapter(private val function: (Any?) -> Any?) : Action1<Any?> {
  override fun call(value: Any?) { function.invoke(value) }
}
