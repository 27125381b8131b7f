package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class RoleSaveAction implements Action1
{
    private final WidgetServerSettingsEditRole role;
    
    RoleSaveAction(final WidgetServerSettingsEditRole role) {
        this.role = role;
    }
    
    /**
     * The emitted value is ignored. Only the held screen is passed on.
     */
    @Override
    public final void call(final Object o) {
        WidgetServerSettingsEditRole.onRoleSave(this.role);
    }
}
