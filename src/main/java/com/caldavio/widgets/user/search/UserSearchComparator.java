/*
 * Adapts UserSearchModel.compareUsers to the raw Comparator interface so that lists of search
 * items can be sorted with it.
 */
package com.caldavio.widgets.user.search;

import java.util.Comparator;

/**
 * Shared stateless instance. The ordering itself comes from UserSearchModel.compareUsers.
 */
final class UserSearchComparator implements Comparator {
    private static final UserSearchComparator INSTANCE = new UserSearchComparator();

    private UserSearchComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be UserSearchModel.Item; anything else fails with
        // ClassCastException.
        return UserSearchModel.compareUsers((UserSearchModel.Item) first, (UserSearchModel.Item) second);
    }
}
