/*
 * Stateless singleton combining function for the eight store streams in WidgetGuildsList. It casts
 * each latest value and builds a Model, whose constructor derives all the list rows.
 */
package com.caldavio.widgets.guilds.list;

import java.util.Map;
import java.util.Set;

import rx.functions.Func8;

final class ModelCombiner implements Func8 {
    private static final ModelCombiner INSTANCE = new ModelCombiner();

    private ModelCombiner() {
    }

    @Override
    public final Object call(Object selectedGuildId, Object selectedVoiceChannelId, Object unavailableGuildIds, Object unreadChannelIds, Object mentionCounts, Object channels, Object guilds, Object guildChannelIds) {
        // Parameter order must match the order in which the sources are passed to combineLatest.
        // Unboxing a null id throws NullPointerException.
        return new WidgetGuildsList.Model(((Long) selectedGuildId).longValue(), ((Long) selectedVoiceChannelId).longValue(), ((Set) unavailableGuildIds), ((Set) unreadChannelIds), ((Map) mentionCounts), ((Map) channels), ((Map) guilds), ((Map) guildChannelIds));
    }

    public static Func8 getInstance() {
        return ModelCombiner.INSTANCE;
    }
}
