/*
 * Shared stateless comparator that orders ModelChannel objects by name, ignoring case.
 */
package com.caldavio.widgets.user.search;

import com.caldavio.models.domain.ModelChannel;

import java.util.Comparator;

final class ChannelNameComparator implements Comparator {
    private static final ChannelNameComparator INSTANCE = new ChannelNameComparator();

    private ChannelNameComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second) {
        // For example, "general" sorts before "Music"; a null name throws NullPointerException.
        return ((ModelChannel) first).getName().compareToIgnoreCase(((ModelChannel) second).getName());
    }
}
