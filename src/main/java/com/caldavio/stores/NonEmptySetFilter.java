package com.caldavio.stores;

import java.util.Set;

import rx.functions.Func1;

final class NonEmptySetFilter implements Func1 {
    private static final NonEmptySetFilter instance;

    private NonEmptySetFilter() {
    }

    static {
        instance = new NonEmptySetFilter();
    }

    @Override
    public final Object call(Object obj) {
        // True when at least one channel id is in the set. A null set would throw here.
        return Boolean.valueOf(!((Set) obj).isEmpty());
    }

    public static Func1 getInstance() {
        return instance;
    }
}
