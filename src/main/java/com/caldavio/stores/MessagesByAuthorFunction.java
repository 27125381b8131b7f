package com.caldavio.stores;

/**
 * Builds a new stream of new messages per author id, keeping only that author's messages.
 */
public final class MessagesByAuthorFunction implements rx.b.g<Long, Object> {
    private static final MessagesByAuthorFunction instance = new MessagesByAuthorFunction();

    public static rx.b.g<Long, Object> getInstance() {
        return instance;
    }

    private MessagesByAuthorFunction() {
    }

    @Override
    public final Object call(Long authorId) {
        return StoreStream.getMessages().observeNewMessages().b(new AuthoredByUserFilter(authorId));
    }
}
