/*
 * Forwards every after-change event from a search field to WidgetServerSettingsBans.filterBans,
 * with the target widget held in a final field and construction limited to the static factory.
 */
package com.caldavio.widgets.servers;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class BanSearchWatcher implements LambdaTextWatcher.OnAfterChanged{
    private final WidgetServerSettingsBans widgetServerSettingsBans;

    private BanSearchWatcher(WidgetServerSettingsBans widgetServerSettingsBans) {
        this.widgetServerSettingsBans = widgetServerSettingsBans;
    }

    public static LambdaTextWatcher.OnAfterChanged create(WidgetServerSettingsBans widgetServerSettingsBans) {
        return new BanSearchWatcher(widgetServerSettingsBans);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The Editable reference itself is handed on, so filterBans reads the field's current
        // contents.
        this.widgetServerSettingsBans.filterBans(editable);
    }
}
