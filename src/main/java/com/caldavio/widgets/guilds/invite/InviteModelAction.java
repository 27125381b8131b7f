/*
 * Rx callback that redraws the widget from the InviteState captured at construction each time it
 * fires. The emitted value is ignored, so the views always show the held state rather than the
 * emission.
 */
package com.caldavio.widgets.guilds.invite;

import rx.functions.Action1;

final class InviteModelAction implements Action1 {
    private final WidgetGuildInviteCurrent current;
    private final WidgetGuildInviteCurrent.InviteState state;

    InviteModelAction(WidgetGuildInviteCurrent widgetGuildInviteCurrent, WidgetGuildInviteCurrent.InviteState inviteState) {
        this.current = widgetGuildInviteCurrent;
        this.state = inviteState;
    }

    @Override
    public final void call(Object object) {
        WidgetGuildInviteCurrent.updateViews(this.current, this.state);
    }
}
