/*
 * Wraps an MGPreference with a BehaviorSubject created lazily from its stored value; set persists
 * first and then emits, so subscribers and later reads agree.
 */
package com.caldavio.utilities.mg_preference;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * An MGPreference that is observed: get() emits the value now and at every set.
 */
public class MGPreferenceRx<T> {

    private final MGPreference<T> preference;
    private BehaviorSubject<T> subject;

    public static <T> MGPreferenceRx<T> create(String key, T defaultValue) {
        return new MGPreferenceRx<>(MGPreference.create(key, defaultValue));
    }

    private MGPreferenceRx(MGPreference<T> preference) {
        this.preference = preference;
    }

    private synchronized BehaviorSubject<T> getSubject() {
        if (subject == null) {
            // Creating the subject calls preference.get, so the first get or set must come after
            // MGPreference.init.
            subject = BehaviorSubject.create(preference.get());
        }
        return subject;
    }

    public Observable<T> get() {
        return getSubject();
    }

    public synchronized void set(T value) {
        preference.set(value);
        // No distinct filter here: setting the same value emits it again.
        getSubject().onNext(value);
    }
}
