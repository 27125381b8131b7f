/*
 * Callback shared through one static instance that holds no state. Each call ignores its argument
 * and runs the static WidgetServerSettingsEditIntegration.onIntegrationReset.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class IntegrationResetAction implements Action1
{
    private static final IntegrationResetAction instance;
    
    private IntegrationResetAction() {
    }
    
    public static Action1 getInstance() {
        return IntegrationResetAction.instance;
    }
    
    @Override
    public final void call(final Object o) {
        // No screen instance is passed in, so this call carries no per-screen state.
        WidgetServerSettingsEditIntegration.onIntegrationReset();
    }
    
    static {
        instance = new IntegrationResetAction();
    }
}
