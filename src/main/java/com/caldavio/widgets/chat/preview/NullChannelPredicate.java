/*
 * Stateless singleton Rx predicate that is true only for a null channel; a non-null argument that
 * is not a ModelChannel fails the cast.
 */
package com.caldavio.widgets.chat.preview;

import com.caldavio.models.domain.ModelChannel;

import rx.functions.Func1;

final class NullChannelPredicate implements Func1 {
    private static final NullChannelPredicate INSTANCE = new NullChannelPredicate();

    public final Object call(Object channel) {
        return ((ModelChannel) channel) == null;
    }

    private NullChannelPredicate() {
    }

    public static Func1 getInstance() {
        return NullChannelPredicate.INSTANCE;
    }
}
