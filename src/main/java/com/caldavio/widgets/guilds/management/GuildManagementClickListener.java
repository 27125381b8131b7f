/*
 * Click listener bound to one WidgetGuildManagement instance; each click ignores the clicked view
 * and calls access$1600 on that instance.
 */
package com.caldavio.widgets.guilds.management;

import android.view.View;

final class GuildManagementClickListener implements View.OnClickListener {
    private final WidgetGuildManagement widgetGuildManagement;

    private GuildManagementClickListener(WidgetGuildManagement widgetGuildManagement) {
        this.widgetGuildManagement = widgetGuildManagement;
    }

    /**
     * Factory used in place of the private constructor; every call returns a new listener.
     */
    public static View.OnClickListener create(WidgetGuildManagement widgetGuildManagement) {
        return new GuildManagementClickListener(widgetGuildManagement);
    }

    @Override
    public final void onClick(View view) {
        WidgetGuildManagement.access$1600(this.widgetGuildManagement);
    }
}
