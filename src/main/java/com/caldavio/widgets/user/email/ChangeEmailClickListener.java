/*
 * Click handler on the email verification screen that opens the email update screen and hands on
 * the verification screen's isRequired flag, so the update screen opens with the same required
 * state.
 */
package com.caldavio.widgets.user.email;

import android.view.View;

final class ChangeEmailClickListener implements View.OnClickListener {
    private final WidgetUserEmailVerify verify;

    private ChangeEmailClickListener(WidgetUserEmailVerify verify) {
        this.verify = verify;
    }

    public static View.OnClickListener createChangeEmailListener(WidgetUserEmailVerify verify) {
        return new ChangeEmailClickListener(verify);
    }

    @Override
    public final void onClick(View view) {
        WidgetUserEmailUpdate.show(view.getContext(), verify.isRequired);
    }
}
