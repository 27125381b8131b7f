package com.caldavio.widgets.user.phone;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

/**
 * A second after-change hook on the phone field. It passes the edited text to
 * WidgetUserPhoneAdd.format for that fragment.
 */
final class PhoneAddFormatWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetUserPhoneAdd addFragment;

    private PhoneAddFormatWatcher(WidgetUserPhoneAdd addFragment) {
        this.addFragment = addFragment;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetUserPhoneAdd addFragment) {
        return new PhoneAddFormatWatcher(addFragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.addFragment.format(editable);
    }
}
