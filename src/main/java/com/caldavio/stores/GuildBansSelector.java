/*
 * Narrows each emitted map of every guild's bans to one guild's user map, or null before that
 * guild has loaded.
 */
package com.caldavio.stores;

import java.util.Map;

import rx.functions.Func1;

final class GuildBansSelector implements Func1 {
    private final long guildId;

    GuildBansSelector(long guildId) {
        this.guildId = guildId;
    }

    @Override
    public final Object call(Object obj) {
        return (Map) ((Map) obj).get(Long.valueOf(guildId));
    }
}
