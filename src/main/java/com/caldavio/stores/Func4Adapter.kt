/*
 * Presents a four-argument Kotlin lambda as an RxJava Func4; call forwards all four arguments and
 * returns the lambda's result.
 */
package com.caldavio.stores

import rx.functions.Func4

internal class Func4Adapter(private val function: (Any?, Any?, Any?, Any?) -> Any?) : Func4<Any?, Any?, Any?, Any?, Any?> {
  override fun call(t1: Any?, t2: Any?, t3: Any?, t4: Any?): Any? { return function.invoke(t1, t2, t3, t4) }
}
