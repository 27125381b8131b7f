/*
 * Screen where the user types a phone verification code into a DigitVerificationView. On each key
 * release the code is read, and once it has six characters it is sent to the REST API, with
 * VerifyLaunchAction and VerifyClearDigitsAction handed to the rest-client subscriber. Separately,
 * each time the view is created or resumed, keyboard-state changes are observed so
 * VerifyScrollAction can scroll the form down while the keyboard is open.
 */
package com.caldavio.widgets.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.mg_keyboard.MGKeyboardState;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.views.DigitVerificationView;
import com.caldavio.widgets.user.account.UserAccountBaseFragment;

public class WidgetUserPhoneVerify extends UserAccountBaseFragment {
  @BindView(R.id.digit_verification_view)
  DigitVerificationView digitVerificationView;
  @BindView(R.id.dimmer_view)
  DimmerView dimmerView;
  @BindView(R.id.verify_wrap)
  ScrollView verifyWrap;

  /**
   * launch builds the intent through createIntent with isFromNUX and two fixed flags, then opens
   * it as the USER_PHONE_VERIFY aux screen.
   */
  public static void launch(Context context, boolean isFromNUX) {
    Intent intent = createIntent(isFromNUX, true, false);
    ScreenAux.launch(context, ScreenAux.ScreenType.USER_PHONE_VERIFY, intent);
  }

  @Override
  public Integer getContentViewResId() {
    return com.discorb.R.layout.widget_user_phone_verify;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ADJUST_PAN pans the window instead of resizing it, and STATE_VISIBLE asks for the keyboard
    // to be shown when the screen opens.
    getAppActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View contentView) {
    super.onCreateView(savedInstanceState, contentView);
    digitVerificationView.setOnKeyUpListener(() -> {
      String verificationCode = digitVerificationView.getVerificationCode();
      // Requests go out only when the code has exactly six characters; for example, after the
      // fifth digit nothing is sent.
      if (verificationCode.length() == 6) {
        // The transformers run in this order: subscribe on the REST scheduler, tie dimmerView to
        // the request, deliver on the UI bound to this fragment, then subscribe with the two
        // actions.
        RestAPI.getApi().userPhoneVerify(new RestAPIParams.VerificationCode(verificationCode))
            .compose(AppTransformers.restSubscribeOn())
            .compose(AppTransformers.withDimmer(dimmerView))
            .compose(AppTransformers.ui(this))
            .compose(AppTransformers.subscribeWithRestClient(new VerifyLaunchAction(this),
                                                       getContext(),
                                                       new VerifyClearDigitsAction(this)));
      }
    });
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // This runs on every create or resume, and AppTransformers.ui(this) binds delivery to this
    // fragment.
    MGKeyboardState.getObservable()
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(new VerifyScrollAction(this), getClass()));
  }
}
