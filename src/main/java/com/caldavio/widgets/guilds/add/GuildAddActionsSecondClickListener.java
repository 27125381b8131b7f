package com.caldavio.widgets.guilds.add;

import android.view.View;

/**
 * Stateless listener shared by every view it is set on; it forwards each click to
 * WidgetGuildAddActions.onJoinGuildClicked.
 */
final class GuildAddActionsSecondClickListener implements View.OnClickListener {

    private static final GuildAddActionsSecondClickListener INSTANCE
        = new GuildAddActionsSecondClickListener();

    private GuildAddActionsSecondClickListener() {}

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public final void onClick(View v) {
        WidgetGuildAddActions.onJoinGuildClicked(v);
    }
}
