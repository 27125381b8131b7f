/*
 * Click handler for the join option of WidgetGuildAddActions, attached in its onCreateView; one
 * private instance serves every registration, and each click launches guild joining from the
 * clicked view's context.
 */
package com.caldavio.widgets.guilds.add;

import android.view.View;

/**
 * Stateless listener shared by every view it is set on; it forwards each click to
 * WidgetGuildAddActions.onJoinGuildClicked.
 */
final class GuildAddActionsJoinClickListener implements View.OnClickListener {

    private static final GuildAddActionsJoinClickListener INSTANCE
        = new GuildAddActionsJoinClickListener();

    private GuildAddActionsJoinClickListener() {}

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public final void onClick(View v) {
        WidgetGuildAddActions.onJoinGuildClicked(v);
    }
}
