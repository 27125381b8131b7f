/*
 * Rx action that, for each emission and whatever its value, shows the stored string resource as a
 * toast through the held fragment.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

final class FragmentToastShower implements Action1 {
    private final int stringRes;
    private final AppFragment fragment;

    FragmentToastShower(AppFragment fragment, int stringRes) {
        this.stringRes = stringRes;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        AppToast.show(this.fragment, this.stringRes);
    }
}
