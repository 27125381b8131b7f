/*
 * Click handler that sends a tap to onRoleMoveDown with the role screen and role item captured by
 * create.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleMoveDownClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RoleMoveDownClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    /**
     * Returns a fresh listener on each call; the private constructor leaves create as the only
     * entry point.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RoleMoveDownClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Unlike the move-up listener, this one forwards the tapped view as the third argument.
        WidgetServerSettingsEditRole.onRoleMoveDown(this.role, this.item, view);
    }
}
