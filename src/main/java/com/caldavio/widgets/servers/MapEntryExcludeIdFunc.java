package com.caldavio.widgets.servers;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class MapEntryExcludeIdFunc implements Func1
{
    private final long excludedId;
    
    @Override
    public final Object call(final Object o) {
        // EntryKeyNotEqualsFilter drops entries keyed by excludedId. The key and value extractors
        // then go to a.
        return Observable.from(((Map)o).entrySet()).b(new EntryKeyNotEqualsFilter(this.excludedId)).a(EntryKeyFunc.getInstance(), EntryValueFunc.getInstance());
    }
    
    MapEntryExcludeIdFunc(final long excludedId) {
        this.excludedId = excludedId;
    }
}
