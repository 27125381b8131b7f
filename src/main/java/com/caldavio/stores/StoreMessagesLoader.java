/*
 * Pages a channel's history from the REST API into the messages store and tracks a status for each
 * channel. loadMessages fetches the newest page once, and loadOlder fetches the page before the
 * oldest id recorded, only while the status is LOADED. A result moves the status to LOADED or
 * ALL_LOADED, and a failure back to LOADED.
 */
package com.caldavio.stores;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Loads channels' history from the server into the messages store, a page at a time: the newest
 * page when a channel is first shown, then older pages as the list reaches its oldest message. A
 * page shorter than asked for is the channel's first.
 */
public final class StoreMessagesLoader {
  static final int PAGE_SIZE = 50;

  private final Map<Long, StoreMessageStatus.Status> statuses = new HashMap<>();
  /**
   * The id of the last message of the latest non-empty page, used as the "before" cursor for the
   * next page.
   */
  private final Map<Long, Long> oldestIds = new HashMap<>();
  private final Subject<Map<Long, StoreMessageStatus.Status>, Map<Long, StoreMessageStatus.Status>> statusSubject =
      new SerializedSubject<>(BehaviorSubject.create(new HashMap<>()));
  private final StoreStream stores;

  StoreMessagesLoader(StoreStream stores) {
    this.stores = stores;
  }

  /**
   * The channel's load status; null until it is first loaded.
   */
  public Observable<StoreMessageStatus.Status> getStatus(long channelId) {
    return statusSubject.map(statuses -> statuses.get(channelId)).distinctUntilChanged();
  }

  /**
   * Loads the newest page of a channel not loaded yet.
   */
  public synchronized void loadMessages(long channelId) {
    // Any status, even LOADED after a failure, blocks this call; older pages then come only
    // through loadOlder.
    if (!statuses.containsKey(channelId)) {
      load(channelId, null);
    }
  }

  /**
   * Loads the page before the oldest loaded message, unless a load is on its way or the channel's
   * first message is in.
   */
  public synchronized void loadOlder(long channelId) {
    // A channel never loaded has no status and is skipped; LOADING and ALL_LOADED also block, so
    // at most one request per channel is in flight. With no oldest id recorded, before is null and
    // the newest page is fetched again.
    if (statuses.get(channelId) == StoreMessageStatus.Status.LOADED) {
      load(channelId, oldestIds.get(channelId));
    }
  }

  private void load(long channelId, Long before) {
    // LOADING is set before the request, so a second call made while it is in flight is refused.
    setStatus(channelId, StoreMessageStatus.Status.LOADING);
    RestAPI.getApi().getChannelMessages(channelId, PAGE_SIZE, before, null)
        .compose(AppTransformers.restSubscribeOn())
        .subscribe(messages -> onLoaded(channelId, messages),
            error -> setStatus(channelId, StoreMessageStatus.Status.LOADED));
  }

  private synchronized void onLoaded(long channelId, List<ModelMessage> messages) {
    if (!messages.isEmpty()) {
      // The page's last element is taken as its oldest message.
      oldestIds.put(channelId, messages.get(messages.size() - 1).getId());
    }
    stores.messages.handleMessagesLoaded(channelId, messages);
    // For example, 50 messages give LOADED and 23 give ALL_LOADED. An empty page also gives
    // ALL_LOADED and leaves the cursor as it was.
    setStatus(channelId, messages.size() < PAGE_SIZE ? StoreMessageStatus.Status.ALL_LOADED : StoreMessageStatus.Status.LOADED);
  }

  private synchronized void setStatus(long channelId, StoreMessageStatus.Status status) {
    statuses.put(channelId, status);
    statusSubject.onNext(new HashMap<>(statuses));
  }

  synchronized void clear() {
    statuses.clear();
    oldestIds.clear();
    statusSubject.onNext(new HashMap<>());
  }

  /**
   * Where a paged list stands: whether it is on, loading, and whether more can be loaded.
   */
  public static final class LoadState {
    /**
     * The fields are public and final, so a state never changes after it is built.
     */
    public final boolean isEnabled;
    public final boolean isLoading;
    public final boolean isLoadingOlder;
    public final boolean canLoadMore;

    /**
     * The state before any load: more can be loaded.
     */
    public LoadState(byte unused) {
      this(false, false, false, true);
    }

    public LoadState(boolean isEnabled, boolean isLoading, boolean isLoadingOlder, boolean canLoadMore) {
      this.isEnabled = isEnabled;
      this.isLoading = isLoading;
      this.isLoadingOlder = isLoadingOlder;
      this.canLoadMore = canLoadMore;
    }

    public boolean canLoadMore() {
      return canLoadMore;
    }

    @Override public boolean equals(Object o) {
      if (!(o instanceof LoadState)) {
        return false;
      }
      LoadState other = (LoadState) o;
      return isEnabled == other.isEnabled && isLoading == other.isLoading && isLoadingOlder == other.isLoadingOlder && canLoadMore == other.canLoadMore;
    }

    @Override public int hashCode() {
      // Each flag takes one bit, so the four flags give 16 distinct hashes that match equals. For
      // example, enabled and canLoadMore give 8 | 1 = 9.
      return (isEnabled ? 8 : 0) | (isLoading ? 4 : 0) | (isLoadingOlder ? 2 : 0) | (canLoadMore ? 1 : 0);
    }
  }
}
