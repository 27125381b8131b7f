/*
 * Click handler for the save button on the email update screen: it sends the new email and the
 * password in a user patch and closes the screen when the request succeeds.
 */
package com.caldavio.widgets.user.email;

import android.view.View;

import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

final class SaveEmailClickListener implements View.OnClickListener {

    private final WidgetUserEmailUpdate update;

    private SaveEmailClickListener(WidgetUserEmailUpdate update) {
        this.update = update;
    }

    public static View.OnClickListener createSaveClickListener(WidgetUserEmailUpdate update) {
        return new SaveEmailClickListener(update);
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read at click time, not when the listener is built. The screen's dimmer
        // view goes to withDimmer for this request, success goes to EmailUpdateSuccessAction, and
        // the screen itself is handed to the REST subscriber.
        RestAPI.getApi()
                .patchUser(RestAPIParams.UserInfo.createForEmail(
                        update.emailChangeEmailField.getText(),
                        update.emailChangePasswordField.getText()
                ))
                .compose(AppTransformers.restSubscribeOn())
                .compose(AppTransformers.withDimmer(update.dimmer))
                .compose(AppTransformers.ui(update))
                .compose(AppTransformers.subscribeWithRestClient(
                        new EmailUpdateSuccessAction(update),
                        update
                ));
    }
}
