/*
 * Snapshot consumed by WidgetMain.configureUI and captured by its click listeners. The fields are
 * final, but guilds and channel are held as passed, not copied.
 */
package com.caldavio.widgets.main;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;

import java.util.Map;

/**
 * What the main screen shows: the selected guild and channel, the voice channel the user is in,
 * the number of unread mentions and the guilds by id. Built by MainStateFactory.
 */
final class MainChannelState {
    /**
     * 0 or less means no guild is selected, as configureUI reads it.
     */
    final long guildId;
    /**
     * Null when no channel is selected; configureUI, the menu and the gate all test it.
     */
    final ModelChannel channel;
    final long voiceChannelId;
    final int mentionCount;
    final Map<Long, ModelGuild> guilds;

    MainChannelState(long guildId, ModelChannel channel, long voiceChannelId, int mentionCount, Map<Long, ModelGuild> guilds) {
        this.guildId = guildId;
        this.channel = channel;
        this.voiceChannelId = voiceChannelId;
        this.mentionCount = mentionCount;
        this.guilds = guilds;
    }

    /**
     * The selected channel is NSFW and its guild has not been allowed yet.
     */
    boolean isNsfwGated(com.caldavio.stores.GuildAllowList guildAllowList) {
        // A null channel returns false before any allow-list lookup. For example, an NSFW channel
        // whose guild is not in the list gives true, and once allowGuild adds that guild it gives
        // false.
        return channel != null && channel.isNsfw() && !guildAllowList.isGuildAllowed(channel.getGuildId());
    }
}
