package com.caldavio.widgets.user.phone;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

/**
 * Hands every change to the watched phone field to WidgetUserPhoneAdd.access$1700. Each watcher is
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
        WidgetUserPhoneAdd.access$1700(this.addFragment, editable);
    }
}
