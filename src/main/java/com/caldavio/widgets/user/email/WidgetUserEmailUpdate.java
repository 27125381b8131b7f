/*
 * Screen where the user enters a new email and their password. onCreateView attaches a watcher to
 * each field and a save listener to the button. Both watchers call refreshButtonState, which
 * enables the button only while both fields are non-empty. The save listener reads both fields
 * when it sends the update.
 */
package com.caldavio.widgets.user.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.widgets.user.account.UserAccountBaseFragment;

public class WidgetUserEmailUpdate extends UserAccountBaseFragment {

  public static void show(Context context, boolean isRequiredAction) {
    // The second argument is false and the third is true, the same as the intent of the email
    // verification screen.
    final Intent intent = createIntent(isRequiredAction, false, true);
    ScreenAux.show(context, ScreenAux.ScreenType.USER_EMAIL_UPDATE, intent);
  }

  @BindView(R.id.email_change_button) Button emailChangeButton;
  @BindView(R.id.email_change_email_field) TextView emailChangeEmailField;
  @BindView(R.id.email_change_password_field) TextView emailChangePasswordField;
  @BindView(R.id.dimmer) DimmerView dimmer;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_email_update;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View contentView) {
    super.onCreateView(savedInstanceState, contentView);

    emailChangeEmailField.addTextChangedListener(
        new LambdaTextWatcher(EmailChangedWatcher.createEmailWatcher(this)));

    emailChangePasswordField.addTextChangedListener(
        new LambdaTextWatcher(PasswordChangedWatcher.createPasswordWatcher(this)));

    emailChangeButton.setOnClickListener(SaveEmailClickListener.createSaveClickListener(this));
  }

  final void refreshButtonState() {
    // This is recomputed only on text changes. For example, a typed email with an empty password
    // keeps the button disabled until a password character is entered.
    final boolean shouldDisable = TextUtils.isEmpty(emailChangeEmailField.getText())
        || TextUtils.isEmpty(emailChangePasswordField.getText());
    emailChangeButton.setEnabled(!shouldDisable);
  }
}
