package com.caldavio.stores;

import java.util.List;

/**
 * One raw instance serves every element type, since it holds no state.
 */
public final class ListToStreamFunction<T> implements rx.b.g<List<T>, com.a.a.e_2<T>> {
    private static final ListToStreamFunction instance = new ListToStreamFunction();

    public static <T> rx.b.g<List<T>, com.a.a.e_2<T>> getInstance() {
        return instance;
    }

    private ListToStreamFunction() {
    }

    @Override
    public final com.a.a.e_2<T> call(List<T> list) {
        return com.a.a.e_2.d(list);
    }
}
