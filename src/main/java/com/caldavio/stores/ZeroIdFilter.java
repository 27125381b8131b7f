/*
 * A shared filter that passes only ids equal to 0; a null id throws on unboxing.
 */
package com.caldavio.stores;

public final class ZeroIdFilter implements rx.functions.Func1<Long, Boolean> {
    private static final ZeroIdFilter instance = new ZeroIdFilter();

    public static rx.functions.Func1<Long, Boolean> getInstance() {
        return instance;
    }

    private ZeroIdFilter() {
    }

    @Override
    public final Boolean call(Long id) {
        return id.longValue() == 0L;
    }
}
