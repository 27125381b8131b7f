/*
 * Combines the connected flag, the user map and the item list into a WidgetVoiceDM.Model.
 */
package com.caldavio.widgets.voice;

import java.util.List;
import java.util.Map;

import rx.functions.Func3;

final class DmStateCombiner implements Func3 {
    private static final DmStateCombiner INSTANCE = new DmStateCombiner();

    private DmStateCombiner() {
    }

    public static Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object connected, Object users, Object items) {
        // connected is unboxed, so a null flag throws NullPointerException; the map and list pass
        // through unchecked.
        return new WidgetVoiceDM.Model(((Boolean) connected).booleanValue(), (Map) users, (List) items);
    }
}
