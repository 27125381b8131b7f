/*
 * Filter predicate that keeps a Map.Entry only when its key differs from the id given at
 * construction.
 */
package com.caldavio.widgets.servers;

import java.util.Map;

import rx.functions.Func1;

final class EntryKeyNotEqualsFilter implements Func1
{
    private final long excludedId;
    
    @Override
    public final Object call(final Object o) {
        // excludedId is boxed to Long, so only Long keys can ever match it. A null key throws
        // NullPointerException.
        return !((Map.Entry)o).getKey().equals(this.excludedId);
    }
    
    EntryKeyNotEqualsFilter(final long excludedId) {
        this.excludedId = excludedId;
    }
}
