package com.caldavio.widgets.servers;

import android.view.View;

import com.caldavio.views.CheckableGroup;
import com.caldavio.views.CheckedSetting;

/**
 * Captures two ints alongside the group and setting. create passes them through in the same order
 * and onClick forwards them as option then value. Swapping option and value at a call site therefore
 * changes what onIntegrationChecked receives.
 */
final class IntegrationCheckedClickListener implements View.OnClickListener
{
    private final int option;
    private final int value;
    private final WidgetServerSettingsEditIntegration integration;
    private final CheckableGroup group;
    private final CheckedSetting setting;
    
    private IntegrationCheckedClickListener(final WidgetServerSettingsEditIntegration integration, final CheckableGroup group, final CheckedSetting setting, final int option, final int value) {
        this.integration = integration;
        this.group = group;
        this.setting = setting;
        this.option = option;
        this.value = value;
    }
    
    public static View.OnClickListener create(final WidgetServerSettingsEditIntegration widgetServerSettingsEditIntegration, final CheckableGroup checkableGroup, final CheckedSetting checkedSetting, final int option, final int value) {
        return new IntegrationCheckedClickListener(widgetServerSettingsEditIntegration, checkableGroup, checkedSetting, option, value);
    }
    
    @Override
    public final void onClick(final View view) {
        WidgetServerSettingsEditIntegration.onIntegrationChecked(this.integration, this.group, this.setting, this.option, this.value);
    }
}
