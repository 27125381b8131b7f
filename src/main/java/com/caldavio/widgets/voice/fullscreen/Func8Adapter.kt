/*
 * Adapts a Kotlin eight-argument function to RxJava's Func8 interface, keeping the first parameter
 * non-null and the other seven nullable.
 */
package com.caldavio.widgets.voice.fullscreen

import kotlin.jvm.functions.Function8
import rx.functions.Func8

// Forwards all eight arguments to the wrapped eight-argument function
internal class Func8Adapter<T1, T2, T3, T4, T5, T6, T7, T8, R>(private val function8: Function8<T1, T2?, T3?, T4?, T5?, T6?, T7?, T8?, R>) : Func8<T1, T2?, T3?, T4?, T5?, T6?, T7?, T8?, R> {

    override fun call(t1: T1, t2: T2?, t3: T3?, t4: T4?, t5: T5?, t6: T6?, t7: T7?, t8: T8?): R {
        // The function's result is returned as is, with no conversion.
        return function8.invoke(t1, t2, t3, t4, t5, t6, t7, t8)
    }
}
