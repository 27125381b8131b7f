package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;

/**
 * Captures two ints alongside the group and setting. create passes them through in the same order
 * and onClick forwards them as first then second. Swapping n and n2 at a call site therefore
 * changes what onIntegrationChecked receives.
 */
final class IntegrationCheckedClickListener implements View.OnClickListener
{
    private final int first;
    private final int second;
    private final WidgetServerSettingsEditIntegration integration;
    private final CheckableGroup listener;
    private final CheckedSetting setting;
    
    private IntegrationCheckedClickListener(final WidgetServerSettingsEditIntegration integration, final CheckableGroup listener, final CheckedSetting setting, final int first, final int second) {
        this.integration = integration;
        this.listener = listener;
        this.setting = setting;
        this.first = first;
        this.second = second;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditIntegration widgetServerSettingsEditIntegration, final CheckableGroup checkableGroup, final CheckedSetting checkedSetting, final int n, final int n2) {
        return new IntegrationCheckedClickListener(widgetServerSettingsEditIntegration, checkableGroup, checkedSetting, n, n2);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsEditIntegration.onIntegrationChecked(this.integration, this.listener, this.setting, this.first, this.second);
    }
}
