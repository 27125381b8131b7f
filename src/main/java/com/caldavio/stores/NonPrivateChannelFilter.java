/*
 * Stateless Func1 singleton, created once in the static initializer, that takes a ModelChannel or
 * null and returns a Boolean. Only a present private channel gives false. An argument that isn't a
 * ModelChannel fails the cast.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class NonPrivateChannelFilter implements Func1 {
    private static final NonPrivateChannelFilter instance;

    private NonPrivateChannelFilter() {
    }

    static {
        instance = new NonPrivateChannelFilter();
    }

    @Override
    public final Object call(Object obj) {
        ModelChannel modelChannel = (ModelChannel) obj;
        // True for a missing channel as well as a non-private one, so observeCallForPrivateChannel
        // sends both to NullObservableFunc.
        return Boolean.valueOf(modelChannel == null || !modelChannel.isPrivate());
    }

    public static Func1 getInstance() {
        return instance;
    }
}
