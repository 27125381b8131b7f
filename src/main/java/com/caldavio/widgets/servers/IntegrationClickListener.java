/*
 * Click handler that sends a tap to WidgetServerSettingsEditIntegration.onIntegrationClicked for
 * the screen instance captured when the listener was created.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class IntegrationClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditIntegration integration;
    
    private IntegrationClickListener(final WidgetServerSettingsEditIntegration integration) {
        this.integration = integration;
    }
    
    /**
     * Each call builds a new listener. The constructor is private, so create is the only way to
     * get one.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditIntegration widgetServerSettingsEditIntegration) {
        return new IntegrationClickListener(widgetServerSettingsEditIntegration);
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is ignored; only the captured screen is passed on.
        WidgetServerSettingsEditIntegration.onIntegrationClicked(this.integration);
    }
}
