/*
 * Binds a widget and an invite code at creation so that a later click copies exactly that code
 * through WidgetGuildInviteCurrent.copyInviteCode. The clicked view is ignored.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

final class InviteCodeClickListener implements View.OnClickListener {
    /**
     * Final and fixed at creation, so a listener keeps copying this code even if another code is
     * shown later.
     */
    private final String code;
    private final WidgetGuildInviteCurrent current;

    private InviteCodeClickListener(WidgetGuildInviteCurrent widgetGuildInviteCurrent, String code) {
        this.current = widgetGuildInviteCurrent;
        this.code = code;
    }

    public static View.OnClickListener create(WidgetGuildInviteCurrent widgetGuildInviteCurrent, String code) {
        return new InviteCodeClickListener(widgetGuildInviteCurrent, code);
    }

    @Override
    public final void onClick(View view) {
        WidgetGuildInviteCurrent.copyInviteCode(this.current, this.code);
    }
}
