/*
 * Wraps a one-argument Kotlin function as an RxJava Action1 and discards its result.
 */
package com.caldavio.widgets.user.account

import rx.functions.Action1

// ===============================
// Invoke function of given type
// ===============================
internal class FunctionInvokeAction<TArg, TResult>(private val function: Function1<TArg, TResult>) : Action1<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(arg: Any?) {
        // The erased cast does not check the argument here.
        function.invoke(arg as TArg)
    }
}
