package com.caldavio.widgets.user.phone;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

/**
 * Hands every change to the watched phone field to WidgetUserPhoneAdd.validate. Each watcher is
 * bound to one fragment.
 */
final class PhoneAddAfterTextWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetUserPhoneAdd addFragment;

    private PhoneAddAfterTextWatcher(WidgetUserPhoneAdd addFragment) {
        this.addFragment = addFragment;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetUserPhoneAdd addFragment) {
        return new PhoneAddAfterTextWatcher(addFragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.addFragment.validate(editable);
    }
}
