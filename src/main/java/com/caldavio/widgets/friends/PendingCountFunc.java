/*
 * Shared Func1 that reduces a relationship map to its count of incoming requests via
 * Model.countPending; getForTab uses it to give the suggestions tab its pending badge.
 */
package com.caldavio.widgets.friends;

import java.util.Map;

import rx.functions.Func1;

final class PendingCountFunc implements Func1<Map<Long, Integer>, Integer> {
    private static final PendingCountFunc INSTANCE = new PendingCountFunc();

    private PendingCountFunc() {
    }

    public static Func1<Map<Long, Integer>, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(Map<Long, Integer> relationshipMap) {
        return WidgetFriendsList.Model.countPending(relationshipMap);
    }
}
