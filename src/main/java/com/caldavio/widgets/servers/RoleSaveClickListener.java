/*
 * Saves the edited role through the static saveRole, using the screen and role item captured at
 * creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the screen and one role item at bind time. The clicked view is not forwarded, unlike
 * the delete and move-down listeners.
 */
final class RoleSaveClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RoleSaveClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RoleSaveClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Nothing guards against repeat clicks; each click calls saveRole again with the same
        // item.
        WidgetServerSettingsEditRole.saveRole(this.role, this.item);
    }
}
