/*
 * Text watcher for the password field of the email update screen; as with the email field's
 * watcher, each change makes the screen re-check both fields and set the save button's enabled
 * state.
 */
package com.caldavio.widgets.user.email;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class PasswordChangedWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetUserEmailUpdate update;

    private PasswordChangedWatcher(WidgetUserEmailUpdate update) {
        this.update = update;
    }

    public static LambdaTextWatcher.OnAfterChanged createPasswordWatcher(WidgetUserEmailUpdate update) {
        return new PasswordChangedWatcher(update);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        update.refreshButtonState();
    }
}
