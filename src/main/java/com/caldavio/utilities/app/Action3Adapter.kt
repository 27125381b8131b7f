/*
 * Wraps a three-argument Kotlin lambda as an RxJava Action3, calling it and discarding its result.
 */
package com.caldavio.utilities.app

import rx.functions.Action3

internal class Action3Adapter(private val function: (p1: Any?, p2: Any?, p3: Any?) -> Any) : Action3<Any?, Any?, Any?> {
    override fun call(p1: Any?, p2: Any?, p3: Any?) {
        function(p1, p2, p3)
    }
}
