/*
 * Extracts the value of a Map.Entry for use as a value selector, paired with EntryKeyFunc when
 * entries are rebuilt into a map by toMap.
 */
package com.caldavio.widgets.servers;

import java.util.Map;

import rx.functions.Func1;

final class EntryValueFunc implements Func1
{
    private static final EntryValueFunc instance;
    
    private EntryValueFunc() {
    }
    
    public static Func1 getInstance() {
        return EntryValueFunc.instance;
    }
    
    @Override
    public final Object call(final Object o) {
        // A null value is returned unchanged.
        return ((Map.Entry)o).getValue();
    }
    
    static {
        instance = new EntryValueFunc();
    }
}
