/*
 * Decline button of the NSFW gate, replaced with the current state on every configureUI. A click
 * hands the captured allow list and state to the static WidgetMain.onNsfwDeclined, which passes
 * the state's channel to an NsfwChannelHandler.
 */
package com.caldavio.widgets.main;

import android.view.View;

import com.caldavio.stores.GuildAllowList;

/**
 * Unlike the other click listeners here, it holds no widget; onNsfwDeclined is static and receives
 * only the allow list and channel state.
 */
final class MainNsfwDeclineClickListener implements View.OnClickListener {
    private final GuildAllowList guildAllowList;
    private final MainChannelState mainChannelState;

    private MainNsfwDeclineClickListener(GuildAllowList guildAllowList, MainChannelState mainChannelState) {
        this.guildAllowList = guildAllowList;
        this.mainChannelState = mainChannelState;
    }

    public static View.OnClickListener create(GuildAllowList guildAllowList, MainChannelState mainChannelState) {
        return new MainNsfwDeclineClickListener(guildAllowList, mainChannelState);
    }

    @Override
    public final void onClick(View view) {
        WidgetMain.onNsfwDeclined(this.guildAllowList, this.mainChannelState);
    }
}
