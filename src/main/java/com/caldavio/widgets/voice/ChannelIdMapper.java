/*
 * Maps a ModelChannel, which may be null, to its id as a Long.
 */
package com.caldavio.widgets.voice;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelIdMapper implements Func1 {
    private static final ChannelIdMapper INSTANCE = new ChannelIdMapper();

    private ChannelIdMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        ModelChannel channel = (ModelChannel) value;
        // A null channel yields -1 instead of null, so this step always emits a number; for
        // example, no selected channel gives -1.
        return Long.valueOf(channel != null ? channel.getId() : -1);
    }
}
