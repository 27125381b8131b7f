/*
 * Click handler for the add-phone form; each tap hands the tapped view to submit on the fragment
 * that was given when the listener was made.
 */
package com.caldavio.widgets.user.phone;

import android.view.View;

/**
 * Created once per fragment. It routes the tapped view to WidgetUserPhoneAdd.submit.
 */
final class PhoneAddClickListener implements View.OnClickListener {
    private final WidgetUserPhoneAdd addFragment;

    private PhoneAddClickListener(WidgetUserPhoneAdd addFragment) {
        this.addFragment = addFragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build a listener.
     */
    public static View.OnClickListener create(WidgetUserPhoneAdd addFragment) {
        return new PhoneAddClickListener(addFragment);
    }

    @Override
    public final void onClick(View view) {
        this.addFragment.submit(view);
    }
}
