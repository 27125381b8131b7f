/*
 * Sends each log line to the platform log under one tag and replays the most recent lines to
 * anyone who subscribes. Every public method goes through the synchronized log method. It writes
 * to Log, then pushes a LoggedItem into a bounded ReplaySubject. getLogs hands out that subject,
 * so a new subscriber first gets the kept lines and then the live ones.
 */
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

    /** Synchronized: the kept lines take one line at a time, and lines come from several threads. */
    private static synchronized void log(int priority, String message, Throwable throwable) {
        // The platform log gets the stack trace appended to the message, while the kept item holds
        // message and throwable apart so a viewer can show them separately.
        Log.println(priority, TAG, throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message);
        logs.onNext(new LoggedItem(priority, message, throwable));
    }

    /**
     * The kept lines, oldest first, then each new one.
     */
    public static Observable<LoggedItem> getLogs() {
        // Typed as a plain Observable, so callers see no onNext and cannot push lines of their own
        // this way.
        return logs;
    }

    public static final class LoggedItem {
        private final int priority;
        private final String message;
        private final Throwable throwable;

        LoggedItem(int priority, String message, Throwable throwable) {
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
