/*
 * Success callback for resending the verification email: it ignores the response and shows a toast
 * whose text is the verification_email_body string, filled with the model's email and parsed as
 * markdown.
 */
package com.caldavio.widgets.user.email;

import com.agarron.text.utils.TextFormatUtils;
import com.discorb.R;
import com.caldavio.utilities.app.AppToast;

import rx.functions.Action1;

final class EmailVerifyToastAction implements Action1 {

    private final WidgetUserEmailVerify verify;
    private final WidgetUserEmailVerify.Model model;

    EmailVerifyToastAction(WidgetUserEmailVerify verify, WidgetUserEmailVerify.Model model) {
        this.verify = verify;
        this.model = model;
    }

    @Override
    public final void call(Object ignored) {
        AppToast.show(verify, TextFormatUtils.parseMarkdown(verify.getString(R.string.verification_email_body, model.email)));
    }
}
