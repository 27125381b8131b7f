/*
 * Lazily creates the shared reactive preference that holds a Long-to-Long map under a fixed key,
 * and returns that same instance on later calls.
 */
package com.caldavio.stores;

import com.caldavio.utilities.mg_preference.MGPreferenceRx;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class MostRecentIdsStore {
    public static final class MostRecentIdsHolder {
        private static final AtomicReference mostRecentIdsPref = new AtomicReference();

        // The reference itself is stored in place of a null preference, so creation runs only once.
        public static MGPreferenceRx<Map<Long,Long>> getMostRecentIdsPref() {
            Object localObj = mostRecentIdsPref.get();
            Object pref = localObj;
            if(localObj == null){
                // Double-checked: the re-read under the lock stops two first callers from each
                // creating a preference.
                synchronized(mostRecentIdsPref){
                    pref = mostRecentIdsPref.get();
                    if(pref == null){
                        localObj = MGPreferenceRx.create("STORE_MOST_RECENT_MESSAGE_IDS_V3", new HashMap());
                        pref = localObj;
                        if(localObj == null){
                            pref = mostRecentIdsPref;
                        }
                        mostRecentIdsPref.set(pref);
                    }
                }
            }
            // Turns the marker back into null, so a failed creation yields null on every later
            // call without retrying.
            localObj = null;
            Object result = localObj;
            if(pref != mostRecentIdsPref){
                result = pref;
            }
            return (MGPreferenceRx) result;
        }
    }
}
