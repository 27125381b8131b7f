/*
 * Success callback for the email update request: it ignores the response and closes the screen
 * with a back press, skipped when getAppActivity returns null.
 */
package com.caldavio.widgets.user.email;

import rx.functions.Action1;

final class EmailUpdateSuccessAction implements Action1 {

    private final WidgetUserEmailUpdate update;

    EmailUpdateSuccessAction(WidgetUserEmailUpdate update) {
        this.update = update;
    }

    @Override
    public final void call(Object ignored) {
        if (update.getAppActivity() != null) {
            update.getAppActivity().onBackPressed();
        }
    }
}
