/*
 * Shared stateless Rx function that turns an emitted List into an Observable emitting its elements
 * in list order; an empty list completes at once.
 */
package com.caldavio.stores;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class FlattenList implements Func1 {
    private static final FlattenList INSTANCE = new FlattenList();

    private FlattenList() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
