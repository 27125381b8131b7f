package com.caldavio.widgets.guilds.list;

import java.util.Map;
import java.util.Set;

import rx.b.n;

final class ModelCombiner implements n {
    private static final ModelCombiner INSTANCE = new ModelCombiner();

    private ModelCombiner() {
    }

    @Override
    public final Object a(Object selectedGuildId, Object selectedChannelId, Object unavailableGuildIds, Object unreadChannelIds, Object mentionCounts, Object channels, Object guilds, Object guildChannelIds) {
        // Arguments are cast by position and must follow the source order in WidgetGuildsList. A
        // null id would throw when unboxed.
        return new WidgetGuildsList.Model(((Long) selectedGuildId).longValue(), ((Long) selectedChannelId).longValue(), ((Set) unavailableGuildIds), ((Set) unreadChannelIds), ((Map) mentionCounts), ((Map) channels), ((Map) guilds), ((Map) guildChannelIds));
    }

    public static n getInstance() {
        return ModelCombiner.INSTANCE;
    }
}
