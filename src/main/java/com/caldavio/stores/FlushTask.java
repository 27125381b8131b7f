/*
 * Calls maybeFlushCache on the store given at construction and ignores its input;
 * MessageCacheStore schedules it as the delayed flush retry.
 */
package com.caldavio.stores;

final class FlushTask implements rx.functions.Action1<Object> {
    private final MessageCacheStore store;

    @Override
    public final void call(Object ignored) {
        store.maybeFlushCache();
    }

    FlushTask(MessageCacheStore store) {
        this.store = store;
    }
}
