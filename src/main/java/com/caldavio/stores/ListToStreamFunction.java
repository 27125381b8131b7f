/*
 * Wraps a list in an annimon Stream. One raw shared instance serves every element type, because
 * generic types are erased at runtime.
 */
package com.caldavio.stores;

import java.util.List;

public final class ListToStreamFunction<T> implements rx.functions.Func1<List<T>, com.annimon.stream.Stream<T>> {
    private static final ListToStreamFunction instance = new ListToStreamFunction();

    public static <T> rx.functions.Func1<List<T>, com.annimon.stream.Stream<T>> getInstance() {
        return instance;
    }

    private ListToStreamFunction() {
    }

    @Override
    public final com.annimon.stream.Stream<T> call(List<T> list) {
        return com.annimon.stream.Stream.of(list);
    }
}
