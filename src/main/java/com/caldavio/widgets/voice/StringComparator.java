/*
 * Shared comparator that orders strings by String.compareTo, which is case-sensitive; for example,
 * "Zed" sorts before "amy".
 */
package com.caldavio.widgets.voice;

import java.util.Comparator;

final class StringComparator implements Comparator {
    private static final StringComparator INSTANCE = new StringComparator();

    private StringComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second) {
        // A null argument throws NullPointerException.
        return ((String) first).compareTo((String) second);
    }
}
