package com.caldavio.utilities.app;

import android.util.Log;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * The app's log: each line goes to the platform log and is kept, so the debugging screen can
 * show the most recent ones.
 */
public final class AppLog {

    private static final String TAG = "AppLog";
    private static final int MAX_KEPT = 500;

    private static final ReplaySubject<LoggedItem> logs = ReplaySubject.createWithSize(MAX_KEPT);
    private static long logged;
    private static long shown;

    private AppLog() {
    }

    public static void v(String message) {
        log(Log.VERBOSE, message, null);
    }

    public static void i(String message) {
        log(Log.INFO, message, null);
    }

    public static void i(String message, Throwable throwable) {
        log(Log.INFO, message, throwable);
    }

    public static void e(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }

    private static synchronized void log(int priority, String message, Throwable throwable) {
        Log.println(priority, TAG, throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message);
        logs.onNext(new LoggedItem(++logged, priority, message, throwable));
    }

    /**
     * The kept lines not shown yet, oldest first, then each new one: each line goes out once, so a
     * screen that keeps its lines and subscribes again on resume gets only the ones it missed.
     */
    public static Observable<LoggedItem> getLogs() {
        return logs.filter(item -> item.number > shown).doOnNext(item -> shown = item.number);
    }

    public static final class LoggedItem {
        private final long number;
        private final int priority;
        private final String message;
        private final Throwable throwable;

        LoggedItem(long number, int priority, String message, Throwable throwable) {
            this.number = number;
            this.priority = priority;
            this.message = message;
            this.throwable = throwable;
        }

        /**
         * One of android.util.Log's priorities.
         */
        public int getPriority() {
            return priority;
        }

        public String getMessage() {
            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
