/*
 * Shared stateless mapper that returns a ModelChannel's nicks. The input must be a non-null
 * ModelChannel, because a null input throws on the getNicks call.
 */
package com.caldavio.widgets.channels;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelNicksMapper implements Func1 {
    private static final ChannelNicksMapper INSTANCE = new ChannelNicksMapper();

    private ChannelNicksMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object channel) {
        return ((ModelChannel) channel).getNicks();
    }
}
