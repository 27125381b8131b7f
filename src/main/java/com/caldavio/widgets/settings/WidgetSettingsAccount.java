/*
 * Shows the signed-in user's account details and routes each row to the screen that edits it.
 * onCreateViewOrOnResume subscribes to the current user, and each value passes through
 * configureUI, which refreshes the texts and rebuilds the click listeners around that user. The
 * listeners call back into changeEmail, addPhone, changePassword and the static copyTag, which
 * open the matching screen or copy the tag.
 */
package com.caldavio.widgets.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_text.MGTextEdit;
import com.caldavio.widgets.user.email.WidgetUserEmailUpdate;
import com.caldavio.widgets.user.email.WidgetUserEmailVerify;
import com.caldavio.widgets.user.phone.WidgetUserPhoneAdd;

/**
 * The account settings, opened from the settings hub: the user's tag (a tap copies it), email,
 * phone and password, each opening the screen that changes it.
 */
public class WidgetSettingsAccount extends AppFragment {
    @BindView(R.id.settings_account_tag)
    TextView tag;
    @BindView(R.id.settings_account_email)
    View email;
    @BindView(R.id.settings_account_email_text)
    TextView emailText;
    @BindView(R.id.settings_account_phone)
    View phone;
    @BindView(R.id.settings_account_phone_text)
    TextView phoneText;
    @BindView(R.id.settings_account_password)
    View password;

    public static void launch(Context ctx) {
        ScreenAux.start(ctx, ScreenAux.ScreenType.SETTINGS_ACCOUNT);
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_account;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAppActivity().setTitle(R.string.user_settings);
        getAppActivity().setSubtitle(R.string.account);
        getAppActivity().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // Re-subscribed on every create or resume, so coming back from an edit screen shows the
        // user as it is then.
        StoreStream.getUsers().getMe(false).compose(AppTransformers.ui(this)).compose(AppTransformers.subscribe(this::configureUI, getClass()));
    }

    private void configureUI(ModelUser user) {
        tag.setText(ModelUser.getUserNameWithDiscriminator(getContext(), user));
        tag.setOnClickListener(AccountTagClickListener.getInstance());
        // A null email or phone shows the none string instead of an empty row.
        emailText.setText(user.getEmail() != null ? user.getEmail() : getString(R.string.settings_account_none));
        // Rebuilt with each user, so changeEmail sees the current verification state; the phone
        // and password listeners need no user.
        email.setOnClickListener(AccountEmailClickListener.create(this, user));
        phoneText.setText(user.getPhone() != null ? user.getPhone() : getString(R.string.settings_account_none));
        phone.setOnClickListener(AccountPhoneClickListener.create(this));
        password.setOnClickListener(AccountPasswordClickListener.create(this));
    }

    /**
     * Static so the shared AccountTagClickListener can call it without a screen instance; the
     * context comes from the clicked view.
     */
    static void copyTag(View view) {
        MGTextEdit.copyText(view.getContext(), ((TextView) view).getText().toString());
        AppToast.show(view.getContext(), R.string.settings_account_tag_copied);
    }

    void changePassword() {
        WidgetSettingsAccountChangePassword.show(getFragmentManager());
    }

    void addPhone() {
        WidgetUserPhoneAdd.show(getContext(), false);
    }

    /**
     * A verified email is changed; one not yet verified is verified first.
     */
    void changeEmail(ModelUser user) {
        if (user.isVerified()) {
            WidgetUserEmailUpdate.show(getContext(), false);
        } else {
            WidgetUserEmailVerify.show(getContext(), false);
        }
    }
}
