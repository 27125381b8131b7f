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
        // then go to toMap.
        return Observable.from(((Map)o).entrySet()).filter(new EntryKeyNotEqualsFilter(this.excludedId)).toMap(EntryKeyFunc.getInstance(), EntryValueFunc.getInstance());
    }
    
    MapEntryExcludeIdFunc(final long excludedId) {
        this.excludedId = excludedId;
    }
}
