package com.caldavio.widgets.servers;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class SortedChannelsFunc implements Func1
{
    private static final SortedChannelsFunc instance;
    
    @Override
    public final Object call(final Object o) {
        // Only the map's values are streamed, so the keys are dropped. ChannelComparator is what
        // gets handed to sorted.
        return Observable.from(((Map)o).values()).sorted(ChannelComparator.getInstance()).toList();
    }
    
    private SortedChannelsFunc() {
    }
    
    public static Func1 getInstance() {
        return SortedChannelsFunc.instance;
    }
    
    static {
        instance = new SortedChannelsFunc();
    }
}
