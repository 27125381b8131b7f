/*
 * Text watcher for the email field of the email update screen: after each change it asks the
 * screen to re-check both fields and enable or disable the save button.
 */
package com.caldavio.widgets.user.email;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class EmailChangedWatcher implements LambdaTextWatcher.OnAfterChanged {
    private final WidgetUserEmailUpdate update;

    private EmailChangedWatcher(WidgetUserEmailUpdate update) {
        this.update = update;
    }

    public static LambdaTextWatcher.OnAfterChanged createEmailWatcher(WidgetUserEmailUpdate update) {
        return new EmailChangedWatcher(update);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        update.refreshButtonState();
    }
}
