/*
 * Shared, stateless RxJava combiner that builds a MainChannelState from five emitted values.
 */
package com.caldavio.widgets.main;

import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

import rx.functions.Func5;

final class MainStateFactory implements Func5 {
    private static final MainStateFactory INSTANCE = new MainStateFactory();

    private MainStateFactory() {
    }

    public static Func5 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object guildId, Object channel, Object voiceChannelId, Object mentionCount, Object guilds) {
        // The Long and Integer arguments are unboxed, so a null guildId, voiceChannelId or
        // mentionCount throws NullPointerException; channel and guilds are only cast, so null
        // passes through.
        return new MainChannelState(((Long) guildId).longValue(), (ModelChannel) channel, ((Long) voiceChannelId).longValue(), ((Integer) mentionCount).intValue(), (Map) guilds);
    }
}
