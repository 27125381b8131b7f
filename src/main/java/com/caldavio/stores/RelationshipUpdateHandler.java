/*
 * Rx action that pushes each emitted ModelUserRelationship into relationshipsSubject, reached
 * through the store's stores field, so that subject's subscribers receive it.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelUserRelationship;

import rx.functions.Action1;

public final class RelationshipUpdateHandler implements Action1 {
    private final RelationshipStore relationshipStore;

    public RelationshipUpdateHandler(RelationshipStore relationshipStore) {
        this.relationshipStore = relationshipStore;
    }

    @Override
    public final void call(Object obj) {
        this.relationshipStore.stores.relationships.relationshipsSubject.onNext((ModelUserRelationship) obj);
    }
}
