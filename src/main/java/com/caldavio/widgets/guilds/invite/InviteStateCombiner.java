/*
 * Stateless singleton used as the combining function of a three-source Rx combination. It packs
 * the latest settings, invite result and boolean flag into one
 * WidgetGuildInviteCurrent.InviteState.
 */
package com.caldavio.widgets.guilds.invite;

import com.caldavio.models.domain.ModelInvite;

import rx.functions.Func3;

final class InviteStateCombiner implements Func3 {
    private static final InviteStateCombiner INSTANCE = new InviteStateCombiner();

    @Override
    public final Object call(Object settings, Object result, Object flag) {
        // The sources must arrive in this order, or the casts fail.
        return new WidgetGuildInviteCurrent.InviteState((ModelInvite.Settings) settings, (ModelInvite.Result) result,
                (Boolean) flag);
    }

    private InviteStateCombiner() {
    }

    public static Func3 getInstance() {
        return InviteStateCombiner.INSTANCE;
    }
}
