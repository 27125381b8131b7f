/*
 * Turns the platform's activity callbacks into one hook for subclasses and ignores any activity
 * that is not an AppActivity. The weakly keyed set holds activities created but not yet resumed.
 * The first resume after creation finds and removes its entry, so it does not fire the hook a
 * second time.
 */
package com.caldavio.utilities.rx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caldavio.utilities.app.AppActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Application-wide activity callbacks, reduced to one hook: onActivityCreatedOrResumed runs when
 * an AppActivity is created and at each later resume (not at the resume that follows its
 * creation).
 */
public abstract class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys let a listed activity be collected even if no callback removes it.
     */
    private final Set<Activity> createdNotResumed = Collections.newSetFromMap(new WeakHashMap<>());

    public void onActivityCreatedOrResumed(AppActivity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof AppActivity) {
            createdNotResumed.add(activity);
            onActivityCreatedOrResumed((AppActivity) activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // remove returns true only on the first resume after creation, which the create callback
        // has already reported.
        if (activity instanceof AppActivity && !createdNotResumed.remove(activity)) {
            onActivityCreatedOrResumed((AppActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears an activity destroyed before it ever resumed.
        createdNotResumed.remove(activity);
    }
}
