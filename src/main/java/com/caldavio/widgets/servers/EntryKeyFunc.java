/*
 * Extracts the key of a Map.Entry, for use as a key selector such as the first argument of toMap.
 */
package com.caldavio.widgets.servers;

import java.util.Map;

import rx.functions.Func1;

final class EntryKeyFunc implements Func1
{
    private static final EntryKeyFunc instance;
    
    private EntryKeyFunc() {
    }
    
    public static Func1 getInstance() {
        return EntryKeyFunc.instance;
    }
    
    @Override
    public final Object call(final Object o) {
        // Input that is not a Map.Entry throws ClassCastException.
        return ((Map.Entry)o).getKey();
    }
    
    static {
        instance = new EntryKeyFunc();
    }
}
