/*
 * Dialog that changes the password. Typing in the new-password field feeds a BehaviorSubject,
 * which is combined with the signed-in user into a Model. Each new Model replaces the submit
 * listener, so a tap sends the latest text. submit patches the user with the email, the current
 * password as read at tap time and the new password, then on success shows a toast and dismisses.
 */
package com.caldavio.widgets.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppToast;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Changes the password: the current one and the new one. The account's email goes along, as
 * the server's user update takes it.
 */
public class WidgetSettingsAccountChangePassword extends AppDialog {
    @BindView(R.id.change_password_current)
    EditText currentPassword;
    @BindView(R.id.change_password_new)
    EditText newPassword;
    @BindView(R.id.change_password_cancel)
    View cancel;
    @BindView(R.id.change_password_submit)
    View submit;

    /**
     * Starts as the empty string, so combineLatest can emit and wire submit before anything is
     * typed.
     */
    private final BehaviorSubject<String> newPasswordText = BehaviorSubject.create("");

    public static void show(FragmentManager fragmentManager) {
        AppDialog dialog = new WidgetSettingsAccountChangePassword();
        dialog.show(fragmentManager, dialog.getClass().getName());
    }

    @Override
    public Integer getContentViewResId() {
        return R.layout.widget_settings_account_change_password;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState, View view) {
        super.onCreateView(savedInstanceState, view);
        // Every edit pushes the field's whole text, so the subject always holds what the field
        // shows.
        newPassword.addTextChangedListener(new LambdaTextWatcher(text -> newPasswordText.onNext(text.toString())));
        cancel.setOnClickListener(ChangePasswordDismissClickListener.create(this));
    }

    @Override
    public void onCreateViewOrOnResume() {
        super.onCreateViewOrOnResume();
        // Re-subscribed on every create or resume; only submit's listener depends on the combined
        // value, while cancel is wired once in onCreateView.
        Observable.combineLatest(StoreStream.getUsers().getMe(false), newPasswordText, ChangePasswordModelFunc2.getInstance())
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribe(model -> submit.setOnClickListener(ChangePasswordSubmitClickListener.create(this, (Model) model)), getClass()));
    }

    void submit(Model model) {
        // The current password is read from its field here rather than from the Model, so only the
        // new one flows through the stream.
        RestAPI.getApi().patchUser(RestAPIParams.UserInfo.createForPassword(model.user.getEmail(), currentPassword.getText(), model.text))
            .compose(AppTransformers.restSubscribeOn())
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribeWithRestClient(user -> {
                AppToast.show(getContext(), R.string.settings_account_password_changed);
                dismiss();
            }, this));
    }

    /**
     * The signed-in user and the new password as typed.
     */
    static final class Model {
        final ModelUser user;
        final String text;

        Model(ModelUser user, String text) {
            this.user = user;
            this.text = text;
        }
    }
}
