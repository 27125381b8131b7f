package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

/**
 * Excludes only channels whose type is 2; all other types pass.
 */
final class NonDmChannelFilter implements com.annimon.stream.function.Predicate<ModelChannel> {
    private static final NonDmChannelFilter instance = new NonDmChannelFilter();

    public static com.annimon.stream.function.Predicate<ModelChannel> getInstance() {
        return instance;
    }

    private NonDmChannelFilter() {
    }

    @Override
    public final boolean test(ModelChannel channel) {
        return channel.getType() != 2;
    }
}
