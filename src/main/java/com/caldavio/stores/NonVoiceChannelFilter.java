/*
 * Stateless singleton predicate for annimon Stream filtering. It reads only getType, so two
 * channels of the same type always get the same result.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

/**
 * Excludes only guild voice channels; all other types pass.
 */
final class NonVoiceChannelFilter implements com.annimon.stream.function.Predicate<ModelChannel> {
    private static final NonVoiceChannelFilter instance = new NonVoiceChannelFilter();

    public static com.annimon.stream.function.Predicate<ModelChannel> getInstance() {
        return instance;
    }

    private NonVoiceChannelFilter() {
    }

    @Override
    public final boolean test(ModelChannel channel) {
        return channel.getType() != ModelChannel.GUILD_VOICE;
    }
}
