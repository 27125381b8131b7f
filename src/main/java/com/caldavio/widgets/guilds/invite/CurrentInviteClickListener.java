/*
 * Makes a view click call WidgetGuildInviteCurrent.selectChannel for the widget captured when the
 * listener was built. The clicked view itself is ignored, and create is the only way to build one.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

final class CurrentInviteClickListener implements View.OnClickListener {
    private final WidgetGuildInviteCurrent current;

    private CurrentInviteClickListener(WidgetGuildInviteCurrent widgetGuildInviteCurrent) {
        this.current = widgetGuildInviteCurrent;
    }

    public static View.OnClickListener create(WidgetGuildInviteCurrent widgetGuildInviteCurrent) {
        return new CurrentInviteClickListener(widgetGuildInviteCurrent);
    }

    @Override
    public final void onClick(View view) {
        WidgetGuildInviteCurrent.selectChannel(this.current);
    }
}
