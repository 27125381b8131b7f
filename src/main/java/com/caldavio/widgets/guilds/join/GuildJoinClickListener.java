/*
 * Click listener that calls joinGuild on the captured WidgetGuildJoin for any click.
 * WidgetGuildJoin attaches it to the action view of its join menu item.
 */
package com.caldavio.widgets.guilds.join;

import android.view.View;

final class GuildJoinClickListener implements View.OnClickListener {
    private final WidgetGuildJoin join;

    private GuildJoinClickListener(WidgetGuildJoin widgetGuildJoin) {
        this.join = widgetGuildJoin;
    }

    public static View.OnClickListener create(WidgetGuildJoin widgetGuildJoin) {
        return new GuildJoinClickListener(widgetGuildJoin);
    }

    @Override
    public final void onClick(View view) {
        this.join.joinGuild();
    }
}
