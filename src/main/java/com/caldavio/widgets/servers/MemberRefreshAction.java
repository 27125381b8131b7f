/*
 * Shared callback that holds no state. It ignores its argument and triggers the static
 * WidgetServerSettingsEditMember.onMemberRefresh.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class MemberRefreshAction implements Action1
{
    private static final MemberRefreshAction instance;
    
    private MemberRefreshAction() {
    }
    
    /**
     * Returns the same instance every time; it is created in the static initializer.
     */
    public static Action1 getInstance() {
        return MemberRefreshAction.instance;
    }
    
    @Override
    public final void call(final Object o) {
        WidgetServerSettingsEditMember.onMemberRefresh();
    }
    
    static {
        instance = new MemberRefreshAction();
    }
}
