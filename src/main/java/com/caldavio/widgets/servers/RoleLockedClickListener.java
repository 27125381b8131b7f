/*
 * Shows the locked-role notice on the edit-role screen for the role item captured when clicked.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the screen and one role item at bind time. A click always goes to showRoleLocked, and
 * the view is dropped.
 */
final class RoleLockedClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RoleLockedClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RoleLockedClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // This static call takes the screen and the item explicitly. Nothing here checks whether
        // the item is still locked at click time.
        WidgetServerSettingsEditRole.showRoleLocked(this.role, this.item);
    }
}
