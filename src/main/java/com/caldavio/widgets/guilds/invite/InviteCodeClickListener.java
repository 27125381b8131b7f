package com.caldavio.widgets.guilds.invite;

import android.view.View;

/**
 * The code is fixed when the listener is created, so each click copies that same code.
 */
final class InviteCodeClickListener implements View.OnClickListener {
    private final String code;
    private final WidgetGuildInviteCurrent current;

    private InviteCodeClickListener(WidgetGuildInviteCurrent widgetGuildInviteCurrent, String s) {
        this.current = widgetGuildInviteCurrent;
        this.code = s;
    }

    public static View.OnClickListener create(WidgetGuildInviteCurrent widgetGuildInviteCurrent, String s) {
        return new InviteCodeClickListener(widgetGuildInviteCurrent, s);
    }

    @Override
    public final void onClick(View view) {
        WidgetGuildInviteCurrent.copyInviteCode(this.current, this.code);
    }
}
