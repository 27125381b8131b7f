/*
 * Click handler that sends a tap to onRoleMoveUp with the role screen and role item captured by
 * create.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class RoleMoveUpClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RoleMoveUpClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    /**
     * Returns a fresh listener on each call; the private constructor leaves create as the only
     * entry point.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RoleMoveUpClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Only the screen and item are passed and the view is dropped, whereas move-down also
        // forwards the view.
        WidgetServerSettingsEditRole.onRoleMoveUp(this.role, this.item);
    }
}
