/*
 * Screen for entering a phone number during account verification. onCreateView attaches two text
 * watchers to the number field and a click listener to submit, then validates the initial text.
 * format strips disallowed characters, validate enables submit only for text that Android's phone
 * pattern accepts, and submit posts the number while the dimmer is shown. When the server accepts
 * it, onPhoneAdded opens the code verification screen and carries the isRequired flag forward.
 */
package com.caldavio.widgets.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.caldavio.utilities.rest.RestAPI;
import com.caldavio.utilities.rest.RestAPIParams;
import com.caldavio.widgets.user.account.UserAccountBaseFragment;

/**
 * Phone entry screen. A valid number is sent to the server, which texts a code; the phone verify
 * screen then takes the code.
 */
public class WidgetUserPhoneAdd extends UserAccountBaseFragment {

  private static final String PHONE_CHARACTERS = "0123456789+-() ";

  public static void show(Context context, boolean isRequiredAction) {
    // Offers phone verification only: can-verify-by-phone is true and can-verify-by-email is
    // false.
    final Intent intent = createIntent(isRequiredAction, true, false);
    ScreenAux.show(context, ScreenAux.ScreenType.USER_PHONE_ADD, intent);
  }

  @BindView(R.id.phone_add_number) EditText phoneAddNumber;
  @BindView(R.id.phone_add_submit) Button phoneAddSubmit;
  @BindView(R.id.dimmer) DimmerView dimmer;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_phone_add;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View contentView) {
    super.onCreateView(savedInstanceState, contentView);
    phoneAddNumber.addTextChangedListener(new LambdaTextWatcher(PhoneAddAfterTextWatcher.create(this)));
    phoneAddNumber.addTextChangedListener(new LambdaTextWatcher(PhoneAddFormatWatcher.create(this)));
    phoneAddSubmit.setOnClickListener(PhoneAddClickListener.create(this));
    // Runs once on the initial text so the button state is right before any typing. An empty field
    // does not match, which leaves submit disabled.
    validate(phoneAddNumber.getText());
  }

  /**
   * The number is sent as typed, with spaces and punctuation included.
   */
  void submit(View view) {
    RestAPI.getApi()
        .userPhoneAdd(new RestAPIParams.Phone(phoneAddNumber.getText().toString()))
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.withDimmer(dimmer))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(new PhoneAddCallAction(this), this));
  }

  void validate(Editable editable) {
    // matches() requires the whole text to fit the pattern, so a valid number followed by stray
    // characters still disables submit.
    phoneAddSubmit.setEnabled(Patterns.PHONE.matcher(editable).matches());
  }

  /**
   * Drops what cannot be part of a phone number. The replace calls the watchers again with text
   * that needs no change.
   */
  void format(Editable editable) {
    // Example: "+1 (555) 12a3" keeps everything except the "a" and becomes "+1 (555) 123". Dots
    // are not in PHONE_CHARACTERS, so they are dropped too.
    final StringBuilder number = new StringBuilder();
    for (int i = 0; i < editable.length(); i++) {
      if (PHONE_CHARACTERS.indexOf(editable.charAt(i)) >= 0) {
        number.append(editable.charAt(i));
      }
    }
    // Characters are only ever removed, so equal lengths mean nothing was dropped. This length
    // check is also what stops the re-entrant pass from replacing the text again.
    if (number.length() != editable.length()) {
      editable.replace(0, editable.length(), number);
    }
  }

  void onPhoneAdded() {
    // Skips navigation when there is no activity or the fragment is being destroyed, because the
    // server's answer can arrive after the user has left.
    if (getAppActivity() != null && !isFinishing) {
      WidgetUserPhoneVerify.launch(getContext(), isRequired);
    }
  }
}
