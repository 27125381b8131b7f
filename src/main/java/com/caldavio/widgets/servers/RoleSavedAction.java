package com.caldavio.widgets.servers;

import rx.functions.Action1;

/**
 * Calls the edit-role screen's onRoleSaved whenever the source it is subscribed to emits, holding
 * that one screen.
 */
final class RoleSavedAction implements Action1
{
    private final WidgetServerSettingsEditRole role;
    
    RoleSavedAction(final WidgetServerSettingsEditRole role) {
        this.role = role;
    }
    
    /**
     * The emitted value is ignored. Only the held screen is passed on.
     */
    @Override
    public final void call(final Object o) {
        WidgetServerSettingsEditRole.onRoleSaved(this.role);
    }
}
