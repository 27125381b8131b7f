/*
 * Turns a voice-state map into a stream of WidgetVoiceDM items by looking up users and presences
 * for the map's keys.
 */
package com.caldavio.widgets.voice;

import com.caldavio.stores.StoreStream;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class DmMapCombiner implements Func1 {
    private static final DmMapCombiner INSTANCE = new DmMapCombiner();

    private DmMapCombiner() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        Map map = (Map) value;
        // The same key set drives both lookups, and the lambda captures the original map so that
        // createItems sees it together with the latest users and presences.
        return Observable.combineLatest(StoreStream.getUsers().get(map.keySet()), StoreStream.getPresences().get(map.keySet()),
                (users, presences) -> WidgetVoiceDM.Model.Item.createItems(map, (Map) users, (Map) presences));
    }
}
