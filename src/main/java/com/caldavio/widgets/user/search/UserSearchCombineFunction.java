/*
 * Shared function that turns eight latest values into one UserSearchModel: context, channels,
 * users, presences, message ids, nicknames, relationships and the query string.
 */
package com.caldavio.widgets.user.search;

import android.content.Context;

import java.util.Map;

import rx.functions.Func8;

final class UserSearchCombineFunction implements Func8 {
    private static final UserSearchCombineFunction INSTANCE = new UserSearchCombineFunction();

    private UserSearchCombineFunction() {
    }

    public static Func8 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object context, Object channels, Object users, Object presences, Object messageIds, Object nicknames, Object relationships, Object query) {
        // Arguments are cast and passed in the order they arrive, so the combining call must
        // supply its sources in this order; a wrong type fails with ClassCastException.
        return new UserSearchModel((Context) context, (Map) channels, (Map) users, (Map) presences, (Map) messageIds, (Map) nicknames, (Map) relationships, (String) query);
    }
}
