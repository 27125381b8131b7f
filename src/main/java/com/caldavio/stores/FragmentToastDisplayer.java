package com.caldavio.stores;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

/**
 * Shows the captured resource id on every emission, ignoring the emitted value.
 */
final class FragmentToastDisplayer implements Action1 {
    private final AppFragment arg$1;
    private final int arg$2;

    FragmentToastDisplayer(AppFragment appFragment, int i) {
        this.arg$1 = appFragment;
        this.arg$2 = i;
    }

    @Override
    public final void call(Object obj) {
        // Repeated emissions repeat the same toast.
        AppToast.show(this.arg$1, this.arg$2);
    }
}
