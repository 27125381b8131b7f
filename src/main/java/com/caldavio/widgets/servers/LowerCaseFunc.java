/*
 * Maps a String to its lower-case form through one shared instance.
 */
package com.caldavio.widgets.servers;

import rx.functions.Func1;

final class LowerCaseFunc implements Func1
{
    private static final LowerCaseFunc instance;
    
    private LowerCaseFunc() {
    }
    
    public static Func1 getInstance() {
        return LowerCaseFunc.instance;
    }
    
    @Override
    public final Object call(final Object o) {
        // toLowerCase without a Locale uses the default locale, so results can differ between
        // devices. Null input throws NullPointerException.
        return ((String)o).toLowerCase();
    }
    
    static {
        instance = new LowerCaseFunc();
    }
}
