/*
 * Holds subjects the chat list feeds and derives isLoaded from the selected channel and the
 * loader's status. init adds two subscriptions that drive messagesLoader: one per channel
 * selection and one per endsShown event. Since each init call adds them again, it runs once. The
 * constructor already reads channelsSelected and messagesLoader, so those stores must exist first.
 */
package com.caldavio.stores;

import com.caldavio.utilities.mg_preference.MGPreferenceRx;
import com.caldavio.widgets.chat.list.ChatListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The chat list's state of the selected channel: whether its messages are in, which ends of the
 * list show (reaching the oldest loads older messages), channels marked from the list, and the
 * runs of blocked messages the user opened.
 */
public final class ChannelUnreadState {
  public final Subject<Map.Entry<Long, Boolean>, Map.Entry<Long, Boolean>> mutedChannelIds = new SerializedSubject<>(PublishSubject.create());
  /**
   * By channel id, which ends of the list show (ChatListAdapter's ENDS_ flags).
   */
  public final Subject<Map.Entry<Long, Integer>, Map.Entry<Long, Integer>> endsShown = new SerializedSubject<>(PublishSubject.create());
  public final MGPreferenceRx<List<Long>> expandedBlockedMessages = MGPreferenceRx.create("CHAT_EXPANDED_BLOCKED_MESSAGES", new ArrayList<>());
  /**
   * Whether the selected channel's first page is in; loading older pages, or an update of the
   * channel itself, leaves it true, so the list keeps its place.
   */
  public final Observable<Boolean> isLoaded;
  private final StoreStream stores;

  ChannelUnreadState(StoreStream stores) {
    this.stores = stores;
    // distinctUntilChanged on the id keeps updates to the same channel from restarting the status
    // stream. takeUntil ends that stream at the first true: LOADING, then a loaded status, gives
    // false, true and then stops, so later LOADING states cannot emit false again.
    this.isLoaded = stores.channelsSelected.selectedChannel
        .map(channel -> channel != null ? channel.getId() : 0L)
        .distinctUntilChanged()
        .switchMap(channelId -> channelId == 0L ? Observable.just(false)
            : stores.messagesLoader.getStatus(channelId).map(status -> status != null && status != StoreMessageStatus.Status.LOADING)
                .takeUntil(loaded -> loaded))
        .distinctUntilChanged();
  }

  /**
   * Loads the selected channel's newest messages, and older ones when the list shows its oldest.
   */
  void init() {
    stores.channelsSelected.selectedChannel.subscribe(channel -> {
      if (channel != null) {
        stores.messagesLoader.loadMessages(channel.getId());
      }
    });
    endsShown.subscribe(entry -> {
      // Bit test: the oldest-end flag may arrive together with other ENDS_ flags, and only that
      // flag triggers loadOlder.
      if ((entry.getValue() & ChatListAdapter.ENDS_OLDEST) != 0) {
        stores.messagesLoader.loadOlder(entry.getKey());
      }
    });
  }
}
