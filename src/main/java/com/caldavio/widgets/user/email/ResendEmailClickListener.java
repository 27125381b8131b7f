/*
 * Click handler on the email verification screen that asks the server to resend the verification
 * email and, on success, shows a toast with the address held in the model it was built with.
 */
package com.caldavio.widgets.user.email;

import android.view.View;

import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

final class ResendEmailClickListener implements View.OnClickListener {

    private final WidgetUserEmailVerify verify;
    private final WidgetUserEmailVerify.Model model;

    private ResendEmailClickListener(WidgetUserEmailVerify verify, WidgetUserEmailVerify.Model model) {
        this.verify = verify;
        this.model = model;
    }

    public static View.OnClickListener createResendListener(WidgetUserEmailVerify verify, WidgetUserEmailVerify.Model model) {
        return new ResendEmailClickListener(verify, model);
    }

    @Override
    public final void onClick(View view) {
        // Each click sends a new request with an empty body. The toast uses the model captured
        // when this listener was set, and the screen sets a fresh listener for each new unverified
        // model that has an email.
        RestAPI.getApi()
                .postAuthVerifyResend(new RestAPIParams.EmptyBody())
                .compose(AppTransformers.restSubscribeOn())
                .compose(AppTransformers.ui(verify))
                .compose(AppTransformers.subscribeWithRestClient(
                        new EmailVerifyToastAction(verify, model),
                        verify
                ));
    }
}
