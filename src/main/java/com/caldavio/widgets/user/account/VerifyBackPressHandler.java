/*
 * Adapts WidgetUserAccountVerify's isRequired flag to an Rx Func0 through a static factory.
 */
package com.caldavio.widgets.user.account;

import rx.functions.Func0;

/**
 * Gives back the fragment's isRequired flag. The field is read on every call, not captured when
 * the supplier is built.
 */
final class VerifyBackPressHandler implements Func0 {
    private final WidgetUserAccountVerify verify;

    @Override
    public final Object call() {
        // The boolean is boxed to a Boolean because this raw Func0 returns Object.
        return verify.isRequired;
    }

    private VerifyBackPressHandler(WidgetUserAccountVerify verify) {
        this.verify = verify;
    }

    public static Func0 createBackPressHandler(WidgetUserAccountVerify verify) {
        return new VerifyBackPressHandler(verify);
    }
}
