/*
 * Click handler for the email option on the account verification screen: a click opens the email
 * verification screen and passes on the owning screen's isRequired flag, read at click time.
 */
package com.caldavio.widgets.user.account;

import android.view.View;

import com.caldavio.widgets.user.email.WidgetUserEmailVerify;

final class VerifyByEmailClickListener implements View.OnClickListener {
    private final WidgetUserAccountVerify verify;

    private VerifyByEmailClickListener(WidgetUserAccountVerify verify) {
        this.verify = verify;
    }

    public static View.OnClickListener createVerifyByEmailListener(WidgetUserAccountVerify verify) {
        return new VerifyByEmailClickListener(verify);
    }

    @Override
    public final void onClick(View view) {
        WidgetUserEmailVerify.show(view.getContext(), verify.isRequired);
    }
}
