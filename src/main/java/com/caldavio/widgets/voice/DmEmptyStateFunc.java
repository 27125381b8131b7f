/*
 * Ignores its input and returns an observable of a new WidgetVoiceDM.Model built with the
 * no-argument constructor, one new model per call.
 */
package com.caldavio.widgets.voice;

import rx.Observable;
import rx.functions.Func1;

final class DmEmptyStateFunc implements Func1 {
    private static final DmEmptyStateFunc INSTANCE = new DmEmptyStateFunc();

    private DmEmptyStateFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        return Observable.just(new WidgetVoiceDM.Model());
    }
}
