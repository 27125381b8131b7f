package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class ChannelCallMapper implements Func1 {
    private static final ChannelCallMapper instance;

    private ChannelCallMapper() {
    }

    static {
        instance = new ChannelCallMapper();
    }

    @Override
    public final Object call(Object obj) {
        // Dereferences the channel, so it depends on NonPrivateChannelFilter routing null
        // channels elsewhere.
        return StoreStream.getCalls().observeCall(((ModelChannel) obj).getId());
    }

    public static Func1 getInstance() {
        return instance;
    }
}
