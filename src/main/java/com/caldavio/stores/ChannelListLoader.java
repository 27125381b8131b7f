/*
 * Rx function that pairs each emitted List with the stored query and searches relationship data
 * with them.
 */
package com.caldavio.stores;

import java.util.List;

import rx.functions.Func1;

final class ChannelListLoader implements Func1 {
    private final RelationshipStore relationshipStore;
    private final String query;

    ChannelListLoader(RelationshipStore relationshipStore, String query) {
        this.relationshipStore = relationshipStore;
        this.query = query;
    }

    @Override
    public final Object call(Object obj) {
        // switchMap unsubscribes from the previous UserKeySearch stream each time getRelationships
        // emits again, so only the newest relationships are searched.
        return this.relationshipStore.getRelationships(1).switchMap(new UserKeySearch((List) obj, this.query));
    }
}
