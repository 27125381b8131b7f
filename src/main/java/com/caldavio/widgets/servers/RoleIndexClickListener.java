package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The index is fixed at creation. If the list is reordered afterward, the handler still receives
 * the old position unless the listener is rebuilt.
 */
final class RoleIndexClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    private final int index;
    
    private RoleIndexClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item, final int index) {
        this.role = role;
        this.item = item;
        this.index = index;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem, final int n) {
        return new RoleIndexClickListener(widgetServerSettingsEditRole, roleItem, n);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsEditRole.onRoleIndexClick(this.role, this.item, this.index);
    }
}
