package com.caldavio.widgets.main;

import com.caldavio.models.domain.ModelChannel;

import java.util.Map;

final class MainStateFactory implements rx.b.k {
    private static final MainStateFactory INSTANCE = new MainStateFactory();

    private MainStateFactory() {
    }

    public static rx.b.k getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object a(Object firstLong, Object channel, Object secondLong, Object intValue, Object map) {
        // Unboxing throws NullPointerException if either Long or the Integer is null, while a null
        // channel or map passes through.
        return new MainChannelState(((Long) firstLong).longValue(), (ModelChannel) channel, ((Long) secondLong).longValue(), ((Integer) intValue).intValue(), (Map) map);
    }
}
