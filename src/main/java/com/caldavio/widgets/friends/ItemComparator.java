package com.caldavio.widgets.friends;

import com.caldavio.models.domain.ModelUserRelationship;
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
     * An incoming request always sorts before an outgoing one, whatever the names. Everything else
     * sorts by lowercase username, so both users must be non-null.
     */
    @Override
    public int compare(Item lhs, Item rhs) {
        if (lhs.relationshipType == ModelUserRelationship.TYPE_INVITE_INCOMING && rhs.relationshipType == ModelUserRelationship.TYPE_INVITE_OUTGOING) {
            return -1;
        } else if (lhs.relationshipType == ModelUserRelationship.TYPE_INVITE_OUTGOING && rhs.relationshipType == ModelUserRelationship.TYPE_INVITE_INCOMING) {
            return 1;
        } else {
            return lhs.user.getUsernameLower().compareTo(rhs.user.getUsernameLower());
        }
    }
}
