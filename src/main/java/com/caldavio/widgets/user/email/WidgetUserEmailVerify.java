/*
 * Screen that waits for the user's email to be verified. In onCreateViewOrOnResume it subscribes
 * to the current user, reduced to a Model of email and verified flag, and acts on each distinct
 * Model. It closes itself once the email is verified, and opens the email update screen when no
 * email is set. Otherwise it wires the change and resend buttons, and the resend listener holds
 * that Model.
 */
package com.caldavio.widgets.user.email;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.widgets.user.account.UserAccountBaseFragment;

public class WidgetUserEmailVerify extends UserAccountBaseFragment {

  public static void show(Context context, boolean isRequiredAction) {
    final Intent intent = createIntent(isRequiredAction, false, true);
    ScreenAux.show(context, ScreenAux.ScreenType.USER_EMAIL_VERIFY, intent);
  }

  @BindView(R.id.verify_email_change) View verifyEmailChange;
  @BindView(R.id.verify_email_resend) View verifyEmailResend;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_email_verify;
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    // Model equality drives computationDistinctUntilChanged, so a user update that changes neither
    // the email nor the verified flag triggers nothing.
    StoreStream.getUsers().getMe(false)
        .map(Model::new)
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.<Model>subscribe(model -> {
              if (model.verified) {
                final AppActivity appActivity = getAppActivity();
                if (appActivity != null) {
                  appActivity.onBackPressed();
                }
              } else if (model.email == null) {
                // A null user also lands here, because its Model has a null email and verified set
                // to false.
                WidgetUserEmailUpdate.show(getContext(), isRequired);
              } else {
                verifyEmailChange
                    .setOnClickListener(ChangeEmailClickListener.createChangeEmailListener(this));

                verifyEmailResend.setOnClickListener(
                    ResendEmailClickListener.createResendListener(this, model));
              }
            }, getClass()
        ));
  }

  /**
   * Value type for the user state this screen reacts to; equals and hashCode compare only email
   * and verified.
   */
  static final class Model {

    final boolean verified;
    final String email;

    public Model(ModelUser user) {
      email = user != null ? user.getEmail() : null;
      verified = user != null && user.isVerified();
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Model)) return false;
      final Model other = (Model) o;
      if (!(other instanceof Model)) return false;
      final Object this$email = this.email;
      final Object other$email = other.email;
      if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
      if (this.verified != other.verified) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Example: a null email and unverified state give 1*59+43 = 102, then 102*59+97 = 6115.
      final int PRIME = 59;
      int result = 1;
      final Object $email = this.email;
      result = result * PRIME + ($email == null ? 43 : $email.hashCode());
      result = result * PRIME + (this.verified ? 79 : 97);
      return result;
    }

    public String toString() {
      return "WidgetUserEmailVerify.Model(email=" + this.email + ", verified=" + this.verified + ")";
    }
  }
}
