/*
 * Adapts TextWatcher to a single callback, leaving beforeTextChanged and onTextChanged empty so a
 * lambda can handle just the finished change.
 */
package com.caldavio.utilities.mg_views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports the text after each change.
 */
public class LambdaTextWatcher implements TextWatcher {

    public interface OnAfterChanged {
        void afterTextChanged(Editable s);
    }

    private final OnAfterChanged onAfterChanged;

    public LambdaTextWatcher(OnAfterChanged onAfterChanged) {
        this.onAfterChanged = onAfterChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Receives the live Editable; changing it here fires the watchers, this one included,
        // again.
        onAfterChanged.afterTextChanged(s);
    }
}
