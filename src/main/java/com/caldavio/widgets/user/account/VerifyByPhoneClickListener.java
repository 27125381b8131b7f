/*
 * Click handler for the phone option on the account verification screen: a click opens the
 * phone-number entry screen and passes on the owning screen's isRequired flag, read at click time.
 */
package com.caldavio.widgets.user.account;

import android.view.View;

import com.caldavio.widgets.user.phone.WidgetUserPhoneAdd;

final class VerifyByPhoneClickListener implements View.OnClickListener {
    private final WidgetUserAccountVerify verify;

    private VerifyByPhoneClickListener(WidgetUserAccountVerify verify) {
        this.verify = verify;
    }

    public static View.OnClickListener createVerifyByPhoneListener(WidgetUserAccountVerify verify) {
        return new VerifyByPhoneClickListener(verify);
    }

    @Override
    public final void onClick(View view) {
        WidgetUserPhoneAdd.show(view.getContext(), verify.isRequired);
    }
}
