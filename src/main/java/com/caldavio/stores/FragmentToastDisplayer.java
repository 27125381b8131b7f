/*
 * Rx action that ignores the emitted value and, for each emission, shows the stored string
 * resource as a toast through the held fragment.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

final class FragmentToastDisplayer implements Action1 {
    private final AppFragment fragment;
    private final int stringRes;

    FragmentToastDisplayer(AppFragment fragment, int stringRes) {
        this.fragment = fragment;
        this.stringRes = stringRes;
    }

    @Override
    public final void call(Object obj) {
        AppToast.show(this.fragment, this.stringRes);
    }
}
