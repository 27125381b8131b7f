/*
 * For an author id, returns the message store's stream of new messages filtered to those that
 * author wrote, typed as Object for use in a switch or flat-map step.
 */
package com.caldavio.stores;

public final class MessagesByAuthorFunction implements rx.functions.Func1<Long, Object> {
    private static final MessagesByAuthorFunction instance = new MessagesByAuthorFunction();

    public static rx.functions.Func1<Long, Object> getInstance() {
        return instance;
    }

    private MessagesByAuthorFunction() {
    }

    @Override
    public final Object call(Long authorId) {
        return StoreStream.getMessages().observeNewMessages().filter(new AuthoredByUserFilter(authorId));
    }
}
