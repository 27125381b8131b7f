/*
 * Rx callback that empties every digit box of the verify fragment's DigitVerificationView and then
 * moves focus back to the first box, so a new code can be typed from the start.
 */
package com.caldavio.widgets.user.phone;

import android.widget.EditText;

import com.caldavio.views.DigitVerificationView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

final class VerifyClearDigitsAction implements Action1 {
    private final WidgetUserPhoneVerify verifyFragment;

    VerifyClearDigitsAction(WidgetUserPhoneVerify verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public final void call(Object value) {
        DigitVerificationView digitVerificationView = this.verifyFragment.digitVerificationView;
        List<EditText> list = digitVerificationView.digits;
        // digits is a late-initialized property; if it was never set, this throws an
        // uninitialized-property exception naming it rather than failing later on a null list.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digits");
        }
        for (EditText text : list) {
            text.setText(null);
        }
        // The list is read again before focusing, with the same guard, and first throws if the
        // list is empty.
        list = digitVerificationView.digits;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digits");
        }
        kotlin.collections.CollectionsKt.first(list).requestFocus();
    }
}
