/*
 * Shared callback that holds no state. It ignores its argument and calls the static
 * WidgetServerSettingsEditRole.onRoleRefresh.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class RoleRefreshAction implements Action1
{
    private static final RoleRefreshAction instance;
    
    private RoleRefreshAction() {
    }
    
    /**
     * Always returns the single instance built in the static initializer.
     */
    public static Action1 getInstance() {
        return RoleRefreshAction.instance;
    }
    
    @Override
    public final void call(final Object o) {
        WidgetServerSettingsEditRole.onRoleRefresh();
    }
    
    static {
        instance = new RoleRefreshAction();
    }
}
