package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the screen and one role item at bind time. A click always goes to onRolePermission, and
 * the view is dropped.
 */
final class RolePermissionClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RolePermissionClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RolePermissionClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsEditRole.onRolePermission(this.role, this.item);
    }
}
