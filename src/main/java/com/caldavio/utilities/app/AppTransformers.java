/*
 * Supplies Observable.Transformer factories for compose: thread switching, lifetimes tied to a
 * screen's pause, operators that shape values, and subscribe transformers that end a chain. The
 * subscribe* transformers subscribe inside the transformer and return an empty observable, so
 * applying one with compose starts the work at once and leaves nothing downstream. Main-thread
 * delivery goes through one shared Handler on the main looper, which both the ui transformers and
 * the dimmer use.
 */
package com.caldavio.utilities.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.caldavio.models.domain.ModelError;
import com.caldavio.utilities.dimmer.DimmerView;
import com.caldavio.utilities.mg_preference.MGPreferenceRx;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.discorb.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The pieces every chain is made of, each used through compose: where work runs, how long a
 * screen listens, and how a chain ends (subscribe*), with errors logged or shown.
 */
public final class AppTransformers {

    private static final long DEFAULT_TIMEOUT_MILLIS = 5000L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wraps Handler.post as an Executor, so each emission is queued on the main looper rather than
     * run inline, even when it already comes from the main thread.
     */
    private static final Scheduler mainThread = Schedulers.from(mainHandler::post);

    private AppTransformers() {
    }

    public static <T> Observable.Transformer<T, T> computation() {
        return observable -> observable.observeOn(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> computationDistinctUntilChanged() {
        // distinctUntilChanged drops an item equal, by equals, to the one just before it.
        return observable -> observable.observeOn(Schedulers.computation()).distinctUntilChanged();
    }

    public static <T> Observable.Transformer<T, T> restSubscribeOn() {
        return observable -> observable.subscribeOn(Schedulers.io());
    }

    /**
     * Delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> ui() {
        return observable -> observable.observeOn(mainThread);
    }

    /**
     * Delivers on the main thread while the screen shows; its pause ends the chain.
     */
    public static <T> Observable.Transformer<T, T> ui(AppFragment fragment) {
        // takeUntil completes the chain, with no error, on the first emission of getPaused and
        // unsubscribes upstream, so no item arrives after the pause.
        return observable -> observable.observeOn(mainThread).takeUntil(fragment.getPaused());
    }

    public static <T> Observable.Transformer<T, T> ui(AppFragment fragment, MGRecyclerAdapter<?> adapter) {
        // The adapter only has to be non-null; it does not otherwise change the chain.
        if (adapter == null) {
            throw new NullPointerException("adapter");
        }
        return ui(fragment);
    }

    public static <T> Observable.Transformer<T, T> ui(AppDialog dialog) {
        return observable -> observable.observeOn(mainThread).takeUntil(dialog.getPaused());
    }

    public static <T> Observable.Transformer<T, T> ui(AppActivity activity) {
        return observable -> observable.observeOn(mainThread).takeUntil(activity.getPaused());
    }

    /**
     * The first item only; an error if none comes within the time.
     */
    public static <T> Observable.Transformer<T, T> takeSingleUntilTimeout() {
        return takeSingleUntilTimeout(DEFAULT_TIMEOUT_MILLIS);
    }

    public static <T> Observable.Transformer<T, T> takeSingleUntilTimeout(long timeoutMillis) {
        // timeout measures the wait for the first item; once take(1) has it the chain completes,
        // so the timer cannot fire later. With the default, 5000 ms without an item give a
        // TimeoutException; a source that completes empty just completes.
        return observable -> observable.take(1).timeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Dims the view while the request runs.
     */
    public static <T> Observable.Transformer<T, T> withDimmer(DimmerView dimmer) {
        // doOnUnsubscribe also clears the dimmer when the chain is cut off without terminating,
        // such as by a pause; on a normal end it is cleared twice, which repeats the same state.
        return observable -> observable
            .doOnSubscribe(() -> setDimmed(dimmer, true))
            .doOnTerminate(() -> setDimmed(dimmer, false))
            .doOnUnsubscribe(() -> setDimmed(dimmer, false));
    }

    private static void setDimmed(DimmerView dimmer, boolean dimmed) {
        if (dimmer != null) {
            // Posted to the main looper because subscribe and terminate may happen on any thread,
            // and views must change on the main thread.
            mainHandler.post(() -> dimmer.setDimmed(dimmed, true));
        }
    }

    public static <T> Observable.Transformer<T, T> actionThenContinue(Action1<? super T> action) {
        return observable -> observable.doOnNext(action);
    }

    /**
     * Only the entries whose keys are in keys.
     */
    public static <K, V> Observable.Transformer<Map<K, V>, Map<K, V>> filterMap(Collection<K> keys) {
        return filterMap(keys, value -> value);
    }

    public static <K, V, R> Observable.Transformer<Map<K, V>, Map<K, R>> filterMap(Collection<K> keys, Func1<? super V, ? extends R> valueMapper) {
        // Builds a fresh map for each emission, so the source map is not changed; keys missing
        // from it are skipped, and a key present with a null value still reaches valueMapper.
        return observable -> observable.map(map -> {
            Map<K, R> filtered = new HashMap<>();
            for (K key : keys) {
                if (map.containsKey(key)) {
                    filtered.put(key, valueMapper.call(map.get(key)));
                }
            }
            return filtered;
        }).distinctUntilChanged();
    }

    /**
     * Each item switches to observableFunc's observable when condition holds for it, else to
     * defaultObservableFunc's.
     */
    public static <T, R> Observable.Transformer<T, R> switchMapObservableFuncOrDefaultObservableFunc(
        Func1<? super T, Boolean> condition,
        Func1<? super T, ? extends Observable<? extends R>> observableFunc,
        Func1<? super T, ? extends Observable<? extends R>> defaultObservableFunc) {
        // switchMap unsubscribes the previous item's inner observable when a new item comes, so
        // only the latest item's result flows on.
        return observable -> observable.switchMap(item -> condition.call(item)
            ? observableFunc.call(item)
            : defaultObservableFunc.call(item));
    }

    /**
     * Each item gives value when condition holds for it, else switches to observableFunc's
     * observable.
     */
    public static <T, R> Observable.Transformer<T, R> switchMapValueOrDefaultObservableFunc(
        Func1<? super T, Boolean> condition, R value, Func1<? super T, ? extends Observable<? extends R>> observableFunc) {
        return observable -> observable.switchMap(item -> condition.call(item)
            ? Observable.just(value)
            : observableFunc.call(item));
    }

    /**
     * A true item gives value, a false one switches to defaultObservable.
     */
    public static <R> Observable.Transformer<Boolean, R> switchMapValueOrDefaultObservable(R value, Observable<? extends R> defaultObservable) {
        return observable -> observable.switchMap(useValue -> useValue
            ? Observable.just(value)
            : defaultObservable);
    }

    /**
     * Each item, with the preference's current value, becomes merge's new value for it.
     */
    public static <T, P> Observable.Transformer<T, P> mergePreference(MGPreferenceRx<P> preference, Func1<? super P, ? extends P> merge) {
        // The item itself only triggers the read: each one takes the preference's current value
        // once and emits merge of that value; flatMap lets such reads overlap.
        return observable -> observable.flatMap(item -> preference.get().take(1).map(merge::call));
    }

    public static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, Class<?> tag) {
        return subscribe(onNext, tag.getSimpleName(), null, null);
    }

    public static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, String tag) {
        return subscribe(onNext, tag, null, null);
    }

    public static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, Class<?> tag, Action1<ModelError> onError) {
        return subscribe(onNext, tag.getSimpleName(), onError, null);
    }

    public static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, String tag, Action1<ModelError> onError) {
        return subscribe(onNext, tag, onError, null);
    }

    public static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, Class<?> tag, Action1<ModelError> onError, Action1<Subscription> onSubscription) {
        return subscribe(onNext, tag.getSimpleName(), onError, onSubscription);
    }

    /**
     * Writes each item into the preference.
     */
    public static <T> Observable.Transformer<T, T> subscribe(MGPreferenceRx<T> preference, String tag) {
        // preference::set is the onNext, so items are stored in the preference and errors are only
        // logged.
        return subscribe(preference::set, tag, null, null);
    }

    /**
     * Ends the chain: items go to onNext; an error is logged under tag and handed to onError.
     */
    private static <T> Observable.Transformer<T, T> subscribe(Action1<? super T> onNext, String tag, Action1<ModelError> onError, Action1<Subscription> onSubscription) {
        // Runs when compose applies it, so the subscription starts here; the Subscription is
        // reachable only through onSubscription.
        return observable -> {
            Subscription subscription = observable.subscribe(onNext, throwable -> {
                AppLog.e("Subscription error in " + tag, throwable);
                if (onError != null) {
                    onError.call(ModelError.create(throwable));
                }
            });
            if (onSubscription != null) {
                onSubscription.call(subscription);
            }
            // This empty observable is what compose returns, so nothing after it receives the
            // items.
            return Observable.empty();
        };
    }

    public static <T> Observable.Transformer<T, T> subscribeEmpty(Class<?> tag) {
        return subscribe(ignored -> { }, tag);
    }

    public static <T> Observable.Transformer<T, T> subscribeEmpty(String tag) {
        return subscribe(ignored -> { }, tag);
    }

    public static <T> Observable.Transformer<T, T> subscribeWithRestClient(Action1<? super T> onNext, Fragment fragment) {
        // fragment::getContext is read only when an error comes, so a fragment detached by then
        // gets no toast.
        return subscribeWithRestClient(onNext, fragment::getContext, null);
    }

    public static <T> Observable.Transformer<T, T> subscribeWithRestClient(Action1<? super T> onNext, Context context) {
        return subscribeWithRestClient(onNext, () -> context, null);
    }

    public static <T> Observable.Transformer<T, T> subscribeWithRestClient(Action1<? super T> onNext, Context context, Action1<ModelError> onError) {
        return subscribeWithRestClient(onNext, () -> context, onError);
    }

    /**
     * Ends a REST chain: the answer goes to onNext. A failure goes to onError, which may turn the
     * toast off; otherwise a toast tells the server's message, or that the request failed.
     */
    private static <T> Observable.Transformer<T, T> subscribeWithRestClient(Action1<? super T> onNext, rx.functions.Func0<Context> context, Action1<ModelError> onError) {
        return observable -> {
            observable.subscribe(onNext, throwable -> {
                ModelError error = ModelError.create(throwable);
                // Logged at info level, whereas the plain subscribe transformers log failures as
                // errors.
                AppLog.i("REST request failed: " + error.getType(), throwable);
                if (onError != null) {
                    onError.call(error);
                }
                Context toastContext = context.call();
                if (error.isShowErrorToasts() && toastContext != null) {
                    // A network error always gets the generic string even when it carries a
                    // message; other errors show their own message when they have one.
                    if (error.getMessage() != null && error.getType() != ModelError.Type.NETWORK) {
                        AppToast.show(toastContext, error.getMessage());
                    } else {
                        AppToast.show(toastContext, R.string.app_network_error);
                    }
                }
            });
            return Observable.empty();
        };
    }
}
