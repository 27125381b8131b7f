/*
 * Click handler for the create option of WidgetGuildAddActions, attached in its onCreateView;
 * since it keeps no state, one private instance serves every registration and each click launches
 * guild creation from the clicked view's context.
 */
package com.caldavio.widgets.guilds.add;

import android.view.View;

/**
 * Stateless listener shared by every view it is set on; it forwards each click to
 * WidgetGuildAddActions.onCreateGuildClicked.
 */
final class GuildAddActionsCreateClickListener implements View.OnClickListener {

    private static final GuildAddActionsCreateClickListener INSTANCE
        = new GuildAddActionsCreateClickListener();

    private GuildAddActionsCreateClickListener() {}

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public final void onClick(View v) {
        WidgetGuildAddActions.onCreateGuildClicked(v);
    }
}
