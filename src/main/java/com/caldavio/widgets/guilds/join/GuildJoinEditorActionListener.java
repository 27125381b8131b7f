/*
 * Editor-action listener for the invite input field. It passes only the action id to
 * WidgetGuildJoin.handleEditorAction and returns that result, which is always false, so the event
 * is never reported as consumed.
 */
package com.caldavio.widgets.guilds.join;

import android.view.KeyEvent;
import android.widget.TextView;

final class GuildJoinEditorActionListener implements TextView.OnEditorActionListener {
    private final WidgetGuildJoin join;

    private GuildJoinEditorActionListener(WidgetGuildJoin widgetGuildJoin) {
        this.join = widgetGuildJoin;
    }

    public static TextView.OnEditorActionListener create(WidgetGuildJoin widgetGuildJoin) {
        return new GuildJoinEditorActionListener(widgetGuildJoin);
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return WidgetGuildJoin.handleEditorAction(this.join, actionId);
    }
}
