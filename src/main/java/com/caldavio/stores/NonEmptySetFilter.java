/*
 * Shared predicate that keeps only sets holding at least one id; an empty set gives false, and a
 * null set throws NullPointerException.
 */
package com.caldavio.stores;

import java.util.Set;

import rx.functions.Func1;

final class NonEmptySetFilter implements Func1<Set<Long>, Boolean> {
    private static final NonEmptySetFilter instance;

    private NonEmptySetFilter() {
    }

    static {
        instance = new NonEmptySetFilter();
    }

    @Override
    public final Boolean call(Set<Long> obj) {
        return Boolean.valueOf(!obj.isEmpty());
    }

    public static Func1<Set<Long>, Boolean> getInstance() {
        return instance;
    }
}
