package com.caldavio.widgets.auth;

import rx.functions.Action1;

final class RegisterAction implements Action1 {
    private final WidgetAuthRegister register;

    RegisterAction(WidgetAuthRegister register) {
        super();
        this.register = register;
    }

    @Override
    public final void call(Object ignored) {
        // Ignores the emitted value and runs the held register screen's registration,
        // as its button does.
        this.register.registerClicked();
    }
}
