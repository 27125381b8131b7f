/*
 * Rx action that, for each emission, shows the stored string resource as a toast on the held
 * activity.
 */
package com.caldavio.stores;

import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

final class NullableToastAction implements Action1 {
    private final AppActivity activity;
    private final Integer stringRes;

    NullableToastAction(Integer stringRes, AppActivity activity) {
        this.stringRes = stringRes;
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        // The resource is a boxed Integer; when it is null no toast is shown, and unboxing it
        // without this check would throw.
        if (this.stringRes != null) {
            AppToast.show(this.activity, this.stringRes.intValue());
        }
    }
}
