/*
 * Login screen that reads email and password fields and sends them through the shared AuthSession
 * store, with a callback that opens the MFA screen when given a ticket. Each time its view is
 * created it records a login-viewed analytics event and fills in the email AuthSession remembers.
 * It refreshes that session in onCreateViewOrOnResume. Other actions open the register screen,
 * request a password reset email for the typed address, and toggle whether the password is
 * visible.
 */
package com.caldavio.widgets.auth;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.AuthSession;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_keyboard.MGKeyboardState;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

public class WidgetAuthLogin extends AppFragment {
    @BindView(R.id.auth_login_email)
    EditText authLoginEmail;
    @BindView(R.id.auth_login_password)
    EditText authLoginPassword;
    @BindView(R.id.auth_login_password_show)
    ImageView authLoginPasswordShow;

    public WidgetAuthLogin() {
        super();
    }

    @OnClick(R.id.auth_login_button)
    void authLoginClicked() {
        AuthSession authSession = StoreStream.getAuthSession();
        // The lambda passed last is how a ticket from AuthSession reaches WidgetAuthMfa.startMfa,
        // which stores it in the intent the MFA screen reads.
        authSession.login(this, authLoginEmail.getText().toString(), authLoginPassword.getText().toString(), ticket -> WidgetAuthMfa.startMfa(this.getContext(), ticket));
    }

    @OnClick(R.id.auth_login_register_link)
    void authLoginRegisterLinkClicked() {
        ScreenAux.start(this, ScreenAux.ScreenType.AUTH_REGISTER);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_auth_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back goes to the main activity unless this screen was opened by a send action.
        this.setOnBackPressed(() -> {
            AppActivity appActivity = this.getAppActivity();
            // Returns false, leaving default back handling, when there is no activity or the
            // screen came from a send action; otherwise it returns the result of starting the main
            // activity.
            return appActivity != null && !appActivity.isSendAction() && appActivity.startActionMainActivity();
        });
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View rootView) {
        super.onCreateView(savedInstanceState, rootView);
        AnalyticsTracker.loginViewed();
        String email = StoreStream.getAuthSession().email;
        // With a remembered email, focus moves to the password so only that needs typing.
        if(email != null) {
            authLoginEmail.setText(email);
            authLoginPassword.requestFocus();
        }

        authLoginPassword.setOnEditorActionListener((view, actionId, event) -> {
            // The IME "done" action: log in once the keyboard has closed.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                // The chain passes only a CLOSED keyboard state, bounded by
                // AppTransformers.takeSingleUntilTimeout, and then runs authLoginClicked just as
                // the button does.
                MGKeyboardState.getObservable().compose(AppTransformers.takeSingleUntilTimeout()).filter(state -> state == MGKeyboardState.CLOSED).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(ignored -> this.authLoginClicked(), this.getClass()));
            }
            // Returning false lets the editor's default handling of the action still run.
            return false;
        });
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        StoreStream.getAuthSession().refresh();
    }

    @OnClick(R.id.auth_login_forgot_password)
    void onClickForgotPassword() {
        String email = authLoginEmail.getText().toString();
        // The email is held in a local before the request, so the success toast names the address
        // that was sent even if the field changes meanwhile.
        RestAPI.getApi().forgotPassword(new RestAPIParams.ForgotPassword(email)).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribeWithRestClient(ignored -> AppToast.show(this, R.string.email_verification_instructions_body, email), this));
    }

    @OnClick(R.id.auth_login_password_show)
    void onClickLoginPasswordShow() {
        // The email field's typeface is passed along so that switching input types leaves the
        // password field in the same font as the email field.
        WidgetAuthLogin.togglePasswordVisibility(authLoginPassword, authLoginPasswordShow, authLoginEmail.getTypeface());
    }

    // Switches between plain text and hidden password text.
    public static void togglePasswordVisibility(EditText pass, ImageView passShow, Typeface typeFace) {
        // Any input type other than plain text is treated as hidden and switches to plain.
        if(pass.getInputType() == InputType.TYPE_CLASS_TEXT) {
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passShow.setImageResource(R.drawable.icon_visibility);
        }
        else {
            pass.setInputType(InputType.TYPE_CLASS_TEXT);
            passShow.setImageResource(R.drawable.icon_visibility_off);
        }

        pass.setTypeface(typeFace);
        // Puts the cursor at the end of the text after the input type changes.
        pass.setSelection(pass.getText().length());
    }
}
