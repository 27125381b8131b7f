package com.caldavio.widgets.voice;

import rx.f_2;
import rx.functions.Func1;

final class DmEmptyStateFunc implements Func1 {
    private static final DmEmptyStateFunc INSTANCE = new DmEmptyStateFunc();

    private DmEmptyStateFunc() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // The input is ignored. Every emission maps to a fresh default WidgetVoiceDM.Model.
        return f_2.ak(new WidgetVoiceDM.Model());
    }
}
