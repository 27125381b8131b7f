/*
 * Lazily creates two shared reactive preferences and hands them out. The first is a Boolean
 * preference created with a null name and a false default. The second is a map of acks by id,
 * stored under a named key. Each getter uses double-checked locking on its own AtomicReference, so
 * concurrent first calls still create the preference at most once.
 */
package com.caldavio.stores;

import com.caldavio.models.application.ModelAppAck;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AckPreferences {
    public static final class PreferenceHolder {
        /**
         * Each reference is null before first use, then holds either the preference or the
         * reference itself as a marker.
         */
        private static final AtomicReference boolPrefRef = new AtomicReference();
        private static final AtomicReference acksPrefRef = new AtomicReference();

        // The reference itself is stored in place of a null preference, so creation runs only once.
        public static MGPreferenceRx<Boolean> getBoolPref() {
            Object localObj = boolPrefRef.get();
            Object pref = localObj;
            if(localObj == null){
                // The second read under the lock catches a preference that another thread created
                // between the first read and taking the lock.
                synchronized(boolPrefRef){
                    pref = boolPrefRef.get();
                    if(pref == null){
                        localObj  = MGPreferenceRx.create(null, Boolean.valueOf(false));
                        pref = localObj;
                        if(localObj == null){
                            pref = boolPrefRef;
                        }
                        boolPrefRef.set(pref);
                    }
                }
            }
            // Maps the marker back to null, so a failed creation returns null from then on instead
            // of retrying.
            localObj = null;
            Object result = localObj;
            if(pref != boolPrefRef){
                result = pref;
            }
            return (MGPreferenceRx) result;
        }

        public static MGPreferenceRx<Map<Long,ModelAppAck>> getMostRecentAcksPref() {
            Object localObj = acksPrefRef.get();
            Object pref = localObj;
            if(localObj == null){
                synchronized(acksPrefRef){
                    pref = acksPrefRef.get();
                    if(pref == null){
                        localObj = MGPreferenceRx.create("MOST_RECENT_ACKS_V3", new HashMap());
                        pref = localObj;
                        if(localObj == null){
                            pref = acksPrefRef;
                        }
                        acksPrefRef.set(pref);
                    }
                }
            }
            localObj = null;
            Object result = localObj;
            // Same marker-to-null mapping as the Boolean getter.
            if(pref != acksPrefRef){
                result = pref;
            }
            return (MGPreferenceRx) result;
        }
    }
}
