/*
 * Shared base for the account verification fragments. A screen's static show method packs three
 * flags into an Intent with createIntent, and the hosting activity is started with that intent.
 * onCreate then reads the flags back into public fields that subclasses consult when choosing
 * where to go next. isFinishing is the one flag written late, in onDestroy, and read by
 * asynchronous callbacks.
 */
package com.caldavio.widgets.user.account;

import android.content.Intent;
import android.os.Bundle;

import com.caldavio.utilities.app.AppFragment;

/**
 * Base of the account verification screens (choose a way, email, phone). Their intent tells
 * whether the verification is required (the user cannot leave it) and which ways are offered.
 */
public abstract class UserAccountBaseFragment extends AppFragment {

    private static final String INTENT_IS_REQUIRED = "INTENT_IS_REQUIRED";
    private static final String INTENT_CAN_VERIFY_BY_PHONE = "INTENT_CAN_VERIFY_BY_PHONE";
    private static final String INTENT_CAN_VERIFY_BY_EMAIL = "INTENT_CAN_VERIFY_BY_EMAIL";

    public boolean isRequired;
    public boolean canVerifyByPhone;
    public boolean canVerifyByEmail;
    /**
     * Set once the screen is on its way out, so a late answer does not navigate again.
     */
    public boolean isFinishing;

    /**
     * The keys match those read in onCreate. The intent names no component, so the caller, for
     * example ScreenAux.show, decides which screen it opens.
     */
    protected static Intent createIntent(boolean isRequired, boolean canVerifyByPhone, boolean canVerifyByEmail) {
        return new Intent()
            .putExtra(INTENT_IS_REQUIRED, isRequired)
            .putExtra(INTENT_CAN_VERIFY_BY_PHONE, canVerifyByPhone)
            .putExtra(INTENT_CAN_VERIFY_BY_EMAIL, canVerifyByEmail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the activity's intent, not fragment arguments, so a host started without these
        // extras leaves every flag false.
        Intent intent = getActivity().getIntent();
        isRequired = intent.getBooleanExtra(INTENT_IS_REQUIRED, false);
        canVerifyByPhone = intent.getBooleanExtra(INTENT_CAN_VERIFY_BY_PHONE, false);
        canVerifyByEmail = intent.getBooleanExtra(INTENT_CAN_VERIFY_BY_EMAIL, false);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so any callback that checks it after teardown has begun
        // already sees true.
        isFinishing = true;
        super.onDestroy();
    }
}
