/*
 * Second login step. startMfa opens the MFA screen with the first step's ticket stored under
 * INTENT_TICKET, and the screen reads the ticket back from its activity's most recent intent.
 * Submitting posts the ticket with the typed code, turns the reply into a token and stores it in
 * AuthSession.
 */
package com.caldavio.widgets.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.AuthSession;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.TokenExtractor;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIInterface;
import com.caldavio.utilities.rest.RestAPIParams;

public class WidgetAuthMfa extends AppFragment {
    @BindView(R.id.auth_mfa_code)
    EditText authMFACode;

    public WidgetAuthMfa() {
        super();
    }

    public static void startMfa(Context context, String ticket) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_TICKET", ticket);
        // The INTENT_TICKET key must match the one onMFALoginClicked reads.
        ScreenAux.start(context, ScreenAux.ScreenType.AUTH_MFA, intent);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_auth_mfa;
    }

    @OnClick(R.id.auth_mfa_login)
    void onMFALoginClicked() {
        String code = authMFACode.getText().toString();
        // Only a zero-length code is rejected; a code of spaces is still posted.
        if(code.isEmpty()) {
            AppToast.show(this, R.string.two_fa_token_required);
        } else {
            String ticket = this.getAppActivity().getMostRecentIntent().getStringExtra("INTENT_TICKET");
            // Without a ticket the code has nothing to be checked against, so the screen closes
            // instead of posting.
            if(TextUtils.isEmpty(ticket)) {
                this.getAppActivity().finish();
            } else {
                AuthSession authSession = StoreStream.getAuthSession();
                RestAPIInterface api = RestAPI.getApi();
                RestAPIParams.MFALogin params = new RestAPIParams.MFALogin(ticket, code);
                // TokenExtractor maps the reply to the token that setAuthToken stores; request
                // failures go to subscribeWithRestClient's handling.
                api.postMFACode(params).compose(AppTransformers.restSubscribeOn()).map(TokenExtractor.getInstance()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribeWithRestClient(token -> authSession.setAuthToken((String) token), this));
            }
        }
    }
}
