package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Click handler bound to one screen and one integration setting item. A tap forwards that pair to
 * onIntegrationSave.
 */
final class IntegrationSaveClickListener implements View.OnClickListener
{
    private final WidgetServerSettingsEditIntegration integration;
    /**
     * Final and set once in the constructor, so the listener always saves the item it was created
     * with. A different item needs a new listener from create.
     */
    private final WidgetServerSettingsEditIntegration.IntegrationSettingItem item;
    
    private IntegrationSaveClickListener(final WidgetServerSettingsEditIntegration integration, final WidgetServerSettingsEditIntegration.IntegrationSettingItem item) {
        this.integration = integration;
        this.item = item;
    }
    
    /**
     * Returns a fresh listener on each call; the private constructor leaves create as the only
     * entry point.
     */
    public static View.OnClickListener create(final WidgetServerSettingsEditIntegration widgetServerSettingsEditIntegration, final WidgetServerSettingsEditIntegration.IntegrationSettingItem integrationSettingItem) {
        return new IntegrationSaveClickListener(widgetServerSettingsEditIntegration, integrationSettingItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // The tapped view is not forwarded. onIntegrationSave receives only the screen and the
        // captured item.
        WidgetServerSettingsEditIntegration.onIntegrationSave(this.integration, this.item);
    }
}
