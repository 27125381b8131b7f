/*
 * Shared stateless Rx function that takes an emitted Map, fetches users and channels for its key
 * set, and combines their latest values with that map through UserRelationshipFactory.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class MergeMapKeys implements Func1 {
    private static final MergeMapKeys INSTANCE = new MergeMapKeys();

    private MergeMapKeys() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        Map map = (Map) obj;
        // combineLatest emits nothing until both the users and the channels streams have emitted
        // at least once.
        return Observable.combineLatest(StoreStream.getUsers().get(map.keySet()), StoreStream.getChannels().get(map.keySet()), new UserRelationshipFactory(map));
    }
}
