/*
 * Accept button of the NSFW gate. configureUI replaces this listener with each new state, so the
 * captured state is always the one last shown. A click makes WidgetMain allow the guild of that
 * state's channel and then reconfigure from the same state.
 */
package com.caldavio.widgets.main;

import android.view.View;

import com.caldavio.stores.GuildAllowList;

/**
 * Captures the widget, allow list and channel state when created; every click hands those same
 * three objects to onNsfwAccepted, whatever has changed since.
 */
final class MainNsfwAcceptClickListener implements View.OnClickListener {
    private final WidgetMain widgetMain;
    private final GuildAllowList guildAllowList;
    private final MainChannelState mainChannelState;

    private MainNsfwAcceptClickListener(WidgetMain widgetMain, GuildAllowList guildAllowList, MainChannelState mainChannelState) {
        this.widgetMain = widgetMain;
        this.guildAllowList = guildAllowList;
        this.mainChannelState = mainChannelState;
    }

    public static View.OnClickListener create(WidgetMain widgetMain, GuildAllowList guildAllowList, MainChannelState mainChannelState) {
        return new MainNsfwAcceptClickListener(widgetMain, guildAllowList, mainChannelState);
    }

    @Override
    public final void onClick(View view) {
        // The gate, and so this button, is visible only for a state whose non-null channel is
        // gated, which onNsfwAccepted relies on when it reads the channel's guild id.
        this.widgetMain.onNsfwAccepted(this.guildAllowList, this.mainChannelState);
    }
}
