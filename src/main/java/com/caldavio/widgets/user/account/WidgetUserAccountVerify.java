/*
 * Screen where the user picks how to verify their account, by email or by phone, with a footer
 * that links to the help desk. show builds the launch intent from the user's required action.
 * onCreateView sets the body and footer text. It shows or hides each option from the base
 * fragment's canVerifyByEmail and canVerifyByPhone flags, and gives each option a listener that
 * opens the matching screen with this screen's isRequired flag.
 */
package com.caldavio.widgets.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.agarron.text.utils.TextFormatUtils;
import com.discorb.R;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.app.AppHelpDesk;
import com.caldavio.utilities.textprocessing.Parsers;
import com.renlalix.spanner.Spanner;

public class WidgetUserAccountVerify extends UserAccountBaseFragment {

  public static void show(Context context, ModelUser.RequiredAction requiredAction) {
    // The first argument is always true, and the second is true for a verified-phone, captcha or
    // verified-email requirement. The third is true only for verified-email. So
    // REQUIRE_VERIFIED_EMAIL gives (true, true, true), REQUIRE_CAPTCHA gives (true, true, false),
    // and any other value, null included, gives (true, false, false).
    final Intent intent =
        createIntent(true,
            (requiredAction == ModelUser.RequiredAction.REQUIRE_VERIFIED_PHONE
                || requiredAction == ModelUser.RequiredAction.REQUIRE_CAPTCHA
                || requiredAction == ModelUser.RequiredAction.REQUIRE_VERIFIED_EMAIL),
            requiredAction == ModelUser.RequiredAction.REQUIRE_VERIFIED_EMAIL
        );
    ScreenAux.show(context, ScreenAux.ScreenType.USER_ACCOUNT_VERIFY, intent);
  }

  @BindView(R.id.verify_account_body_text_view) TextView verifyAccountBodyTextView;
  @BindView(R.id.verify_account_support) TextView verifyAccountSupport;
  @BindView(R.id.verify_by_email) View verifyByEmail;
  @BindView(R.id.verify_by_phone) View verifyByPhone;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_account_verify;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);

    setOnBackPressed(VerifyBackPressHandler.createBackPressHandler(this));

    verifyAccountBodyTextView.setText(
        new Spanner(getContext(), R.string.verification_body).addMarkdownBoldStrategy().toSpannableString()
    );

    final Context context = getContext();
    final String helpUrl = AppHelpDesk.getSubmitRequestURL();
    // The help-desk URL is placed into the footer string, which is then parsed for masked links
    // and made clickable.
    final String footerContent = context.getString(R.string.verification_footer_support, helpUrl);

    verifyAccountSupport.setText(
        TextFormatUtils.applyLinks(Parsers.createMaskedLinkParser(context, null).parse(footerContent)));

    verifyByEmail.setVisibility(canVerifyByEmail ? View.VISIBLE : View.GONE);
    verifyByEmail.setOnClickListener(VerifyByEmailClickListener.createVerifyByEmailListener(this));

    verifyByPhone.setVisibility(canVerifyByPhone ? View.VISIBLE : View.GONE);
    verifyByPhone.setOnClickListener(VerifyByPhoneClickListener.createVerifyByPhoneListener(this));
  }
}
