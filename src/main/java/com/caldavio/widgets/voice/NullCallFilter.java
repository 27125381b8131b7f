/*
 * Predicate that is true only when the emitted ModelCall is null.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelCall;

import rx.functions.Func1;

final class NullCallFilter implements Func1 {
    private static final NullCallFilter INSTANCE = new NullCallFilter();

    private NullCallFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object call) {
        // Any non-null call gives false; the call's contents are never read.
        return Boolean.valueOf((ModelCall) call == null);
    }
}
