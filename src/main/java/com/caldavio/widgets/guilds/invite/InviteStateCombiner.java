package com.caldavio.widgets.guilds.invite;

import com.caldavio.models.domain.ModelInvite;

final class InviteStateCombiner implements rx.b.i {
    private static final InviteStateCombiner INSTANCE = new InviteStateCombiner();

    /**
     * Arguments must arrive as settings, result, then flag, or the casts throw ClassCastException.
     */
    @Override
    public final Object a(Object settings, Object result, Object flag) {
        return new WidgetGuildInviteCurrent.InviteState((ModelInvite.Settings) settings, (ModelInvite.Result) result,
                (Boolean) flag);
    }

    private InviteStateCombiner() {
    }

    public static rx.b.i getInstance() {
        return InviteStateCombiner.INSTANCE;
    }
}
