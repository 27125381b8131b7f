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
        // Ignores the emitted value and forwards to WidgetAuthRegister.access$1500 with the held
        // register.
        WidgetAuthRegister.access$1500(this.register);
    }
}
