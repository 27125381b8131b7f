package com.caldavio.stores;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

/**
 * Constructor takes the fragment first, but stores the int first.
 */
final class FragmentToastShower implements Action1 {
    private final int arg$1;
    private final AppFragment arg$2;

    FragmentToastShower(AppFragment appFragment, int i) {
        this.arg$1 = i;
        this.arg$2 = appFragment;
    }

    @Override
    public final void call(Object obj) {
        int i = this.arg$1;
        // The emitted value is ignored; only the captured resource id is shown.
        AppToast.show(this.arg$2, i);
    }
}
