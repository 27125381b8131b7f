/*
 * Shows the sign-up form and registers with the typed username and password. A register can start
 * from the register button or from the keyboard's done key on the password field, and both paths
 * go through the auth session store. The done path waits for the keyboard-closed state before it
 * acts. Each view creation logs an analytics view event, and each create or resume refreshes the
 * auth session.
 */
package com.caldavio.widgets.auth;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_keyboard.MGKeyboardState;

/**
 * Creates an account from a username and a password; the new account's token signs it in.
 */
public class WidgetAuthRegister extends AppFragment {
    /**
     * Set and cleared by WidgetAuthRegister_ViewBinding, so it is null before binding and after
     * unbind.
     */
    @BindView(R.id.auth_register_username)
    EditText authRegisterUsername;
    @BindView(R.id.auth_register_password)
    EditText authRegisterPassword;

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_auth_register;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View rootView) {
        super.onCreateView(savedInstanceState, rootView);
        AnalyticsTracker.registerViewed();
        authRegisterPassword.setOnEditorActionListener((view, actionId, event) -> {
            // As on the login screen: IME "done" registers once the keyboard has closed.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                MGKeyboardState.getObservable().compose(AppTransformers.takeSingleUntilTimeout()).filter(state -> state == MGKeyboardState.CLOSED).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(new RegisterAction(this), getClass()));
            }
            // Returning false leaves the action unconsumed, so the text view's default handling
            // still runs; for done that hides the keyboard, which gives the CLOSED state the chain
            // above waits for.
            return false;
        });
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // Registering sends the fingerprint, which refresh asks for while signed out.
        StoreStream.getAuthSession().refresh();
    }

    @OnClick(R.id.auth_register_button)
    void registerClicked() {
        // Both texts are read at click time and sent untrimmed.
        StoreStream.getAuthSession().register(this, authRegisterUsername.getText().toString(), authRegisterPassword.getText().toString(), null);
    }
}
