/*
 * Wraps a no-argument Kotlin lambda as an RxJava Action0, discarding its result.
 */
package com.caldavio.screens

import rx.functions.Action0

internal class Action0Adapter(private val function: () -> Any?) : Action0 {
  override fun call() { function.invoke() }
}
