package com.caldavio.stores;

import java.util.List;

import rx.functions.Func1;

/**
 * Captures the store and the string; the emitted list is supplied per call.
 */
final class ChannelListLoader implements Func1 {
    private final RelationshipStore arg$1;
    private final String arg$2;

    ChannelListLoader(RelationshipStore relationshipStore, String str) {
        this.arg$1 = relationshipStore;
        this.arg$2 = str;
    }

    @Override
    public final Object call(Object obj) {
        // A new UserKeySearch is built for every emitted list, pairing it with the captured
        // string.
        return this.arg$1.getRelationships(1).switchMap(new UserKeySearch((List) obj, this.arg$2));
    }
}
