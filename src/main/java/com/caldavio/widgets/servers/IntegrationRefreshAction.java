/*
 * Callback that ignores the emitted value and calls refreshIntegration on the screen instance
 * captured in the constructor.
 */
package com.caldavio.widgets.servers;

import rx.functions.Action1;

final class IntegrationRefreshAction implements Action1
{
    private final WidgetServerSettingsEditIntegration integration;
    
    /**
     * Package-private constructor. Unlike the click listeners, this class has no create factory.
     */
    IntegrationRefreshAction(final WidgetServerSettingsEditIntegration integration) {
        this.integration = integration;
    }
    
    @Override
    public final void call(final Object o) {
        WidgetServerSettingsEditIntegration.refreshIntegration(this.integration);
    }
}
