/*
 * Presents a two-argument Kotlin lambda as an RxJava Func2, returning the lambda's result
 * unchanged.
 */
package com.caldavio.stores

import rx.functions.Func2

internal class Func2Adapter(private val function: (Any?, Any?) -> Any?) : Func2<Any?, Any?, Any?> {
  override fun call(t1: Any?, t2: Any?): Any? { return function.invoke(t1, t2) }
}
