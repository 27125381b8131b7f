/*
 * Toggles one permission of the edited role through the static togglePermission, with the screen,
 * role item and index all bound at creation.
 */
package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The permission bit index is fixed at creation; each click flips that bit of the role being
 * edited.
 */
final class RolePermissionToggleClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    private final int index;
    
    private RolePermissionToggleClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item, final int index) {
        this.role = role;
        this.item = item;
        // There is one listener per permission row. For index 3, every click on that row toggles
        // index 3 again, so two clicks call togglePermission twice with that index.
        this.index = index;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem, final int index) {
        return new RolePermissionToggleClickListener(widgetServerSettingsEditRole, roleItem, index);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsEditRole.togglePermission(this.role, this.item, this.index);
    }
}
