package com.caldavio.widgets.friends;

import com.caldavio.widgets.friends.WidgetFriendsList.Model.Item;

import java.util.Comparator;

final class ItemComparator implements Comparator<Item> {
    private static final ItemComparator INSTANCE = new ItemComparator();

    private ItemComparator() {
    }

    public static Comparator<Item> getInstance() {
        return INSTANCE;
    }

    /**
     * Type 3 always sorts before type 4, whatever the names. Everything else sorts by lowercase
     * username, so both users must be non-null.
     */
    @Override
    public int compare(Item lhs, Item rhs) {
        if (lhs.relationshipType == 3 && rhs.relationshipType == 4) {
            return -1;
        } else if (lhs.relationshipType == 4 && rhs.relationshipType == 3) {
            return 1;
        } else {
            return lhs.user.getUsernameLower().compareTo(rhs.user.getUsernameLower());
        }
    }
}
