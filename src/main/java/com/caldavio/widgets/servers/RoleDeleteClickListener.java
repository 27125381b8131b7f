package com.caldavio.widgets.servers;

import android.view.View;

final class RoleDeleteClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditRole role;
    private final WidgetServerSettingsEditRole.RoleItem item;
    
    private RoleDeleteClickListener(final WidgetServerSettingsEditRole role, final WidgetServerSettingsEditRole.RoleItem item) {
        this.role = role;
        this.item = item;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditRole widgetServerSettingsEditRole, final WidgetServerSettingsEditRole.RoleItem roleItem) {
        return new RoleDeleteClickListener(widgetServerSettingsEditRole, roleItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // Unlike save, the tapped view is forwarded too, so onRoleDelete receives both the
        // captured item and the view.
        WidgetServerSettingsEditRole.onRoleDelete(this.role, this.item, view);
    }
}
