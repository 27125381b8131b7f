/*
 * Holds the id of the joined voice channel in a subject that starts at 0, and once init has run,
 * sends every change to the tracker and to the calls store. get looks up the channel for the
 * current id through the channels store.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.app.AppLog;
import com.caldavio.utilities.app.AppTransformers;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The voice channel the user has joined; id 0 when none.
 */
public final class StoreVoiceChannelSelected {
  private final Subject<Long, Long> selectedIdSubject = new SerializedSubject<>(BehaviorSubject.create(0L));
  private final StoreStream stores;
  private final VoiceChannelTracker tracker;

  StoreVoiceChannelSelected(StoreStream stores) {
    this.stores = stores;
    this.tracker = new VoiceChannelTracker(stores);
  }

  /**
   * Each change of the joined channel is tracked (the join, or the leaving of the last one), and
   * told to the calls.
   */
  void init() {
    // skip(1) drops the value replayed at subscription, so only selections made after init reach
    // the tracker and the calls store. Each getId() call builds its own chain, so the two
    // subscriptions each skip their own first value.
    getId().skip(1).subscribe(tracker::selectVoiceChannel, error -> AppLog.e("Unable to track the voice channel.", error));
    getId().skip(1).subscribe(stores.calls::handleVoiceChannelSelected, error -> AppLog.e("Unable to start the call.", error));
  }

  public Observable<Long> getId() {
    // Repeated set calls with the same id are dropped here, so subscribers see only real changes.
    return selectedIdSubject.compose(AppTransformers.computationDistinctUntilChanged());
  }

  public Observable<ModelChannel> get() {
    return getId().switchMap(id -> stores.channels.get(id));
  }

  public void set(long channelId) {
    selectedIdSubject.onNext(channelId);
  }
}
