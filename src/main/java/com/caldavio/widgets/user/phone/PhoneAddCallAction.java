/*
 * Rx callback that calls onPhoneAdded on the bound add-phone fragment and ignores whatever value
 * the stream emits.
 */
package com.caldavio.widgets.user.phone;

import rx.functions.Action1;

final class PhoneAddCallAction implements Action1 {
    private final WidgetUserPhoneAdd addFragment;

    PhoneAddCallAction(WidgetUserPhoneAdd addFragment) {
        this.addFragment = addFragment;
    }

    @Override
    public final void call(Object value) {
        this.addFragment.onPhoneAdded();
    }
}
