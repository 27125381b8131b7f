/*
 * Maps a ModelUser to its boxed id as a raw Func1, and one instance is shared by all callers.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUser;

import rx.functions.Func1;

/**
 * Stateless, so one instance serves every caller.
 */
final class UserIdSelector implements Func1 {
    private static final UserIdSelector INSTANCE = new UserIdSelector();

    private UserIdSelector() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    /**
     * Any argument that is not a ModelUser throws ClassCastException at the cast.
     */
    @Override
    public final Object call(Object obj) {
        // Boxes the user's long id so it can flow through untyped Func1 chains.
        return Long.valueOf(((ModelUser) obj).getId());
    }
}
