/*
 * Adapts a screen's ChatListData into recycler rows and keeps the screen told where the user is.
 * setData stores the data object and hands its items to the base adapter. After each update,
 * through the listener set in the constructor, and on every scroll event, onListUpdated reports
 * the paging anchor and which ends are visible. It reads positions from the LinearLayoutManager
 * that the screen must supply through setLayoutManager. Scroll requests are posted to the recycler
 * so that they run later, and row holders are chosen by the entry's view type.
 */
package com.caldavio.widgets.chat.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;

import java.util.List;
import java.util.Map;

/**
 * The list of messages shared by the chat, pins, mentions and search screens. Its items are
 * newest first; each screen hands it a ChatListData and hears of clicks and paging through its
 * ChatListEventHandler.
 */
public class ChatListAdapter extends MGRecyclerAdapterSimple<ChatListEntry> {

  /**
   * What the list tells the screen that shows it. A screen acts on the events it needs.
   */
  public interface ChatListEventHandler {
    /**
     * After each update, with the oldest message listed (the data's paging anchor).
     */
    void onOldestMessageId(long messageId);

    void onHeaderClicked(long channelId);

    /**
     * After each update and scroll, with the data's channel and which ends of the list are in
     * view: 1 the newest, 2 the oldest, 3 both, 0 neither.
     */
    void onListScrolled(long channelId, int endsShown);

    void onMessageClicked(ModelMessage message);

    void onMessageAuthorClicked(ModelMessage message);

    void onBlockedMessageToggled(ModelMessage message);

    void onMessageLongClicked(ModelMessage message, CharSequence formattedContent);

    /**
     * The author's name was clicked, in the message's channel.
     */
    void onMentionAuthor(ModelMessage message, long channelId);

    void onReactionClicked(long userId, long channelId, long messageId, ModelMessageReaction reaction);

    void onAddReactionClicked(long channelId, long messageId);
  }

  /**
   * What a screen shows in the list.
   */
  public interface ChatListData {
    List<ChatListEntry> getItems();

    long getUserId();

    long getChannelId();

    long getGuildId();

    Map<Long, String> getChannelNames();

    long getOldestMessageId();

    int getNewMessagesMarkerIndex();
  }

  /**
   * Bit values for endsShown: onListUpdated ORs them together and may mask ENDS_OLDEST back out.
   */
  public static final int ENDS_NEWEST = 1;
  public static final int ENDS_OLDEST = 2;

  /**
   * Also read by the anonymous scroll listener.
   */
  final ChatListEventHandler eventHandler;
  /**
   * Null until the first setData. Until then getUserId and getChannelId return 0 and onListUpdated
   * reports nothing.
   */
  private ChatListData data;
  /**
   * While this is null, scrollTo does nothing and onListUpdated can report ends only for an empty
   * list.
   */
  private LinearLayoutManager layoutManager;
  /**
   * The last requested scroll target; it is kept after the posted scroll runs.
   */
  int scrollTargetPosition;
  int scrollTargetOffset;

  public ChatListAdapter(RecyclerView recycler, ChatListEventHandler eventHandler) {
    super(recycler);
    this.eventHandler = eventHandler;
    setOnUpdated(ChatListUpdatedListener.create(this, eventHandler));
    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Called for every scroll step, so the handler hears onOldestMessageId and onListScrolled
        // many times during a single fling.
        onListUpdated(ChatListAdapter.this, ChatListAdapter.this.eventHandler);
      }
    });
  }

  public void setData(ChatListData data) {
    this.data = data;
    // The data object is stored before the items change, so anything reacting to the change
    // already sees the new channel and anchor.
    setData(data.getItems());
  }

  public ChatListEventHandler getEventHandler() {
    return eventHandler;
  }

  public long getUserId() {
    return data != null ? data.getUserId() : 0L;
  }

  public long getChannelId() {
    return data != null ? data.getChannelId() : 0L;
  }

  public void setLayoutManager(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public LinearLayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Scrolls once the list has taken its latest data.
   */
  public void scrollToPositionWithOffset(int position, int offset) {
    scrollTargetPosition = position;
    scrollTargetOffset = offset;
    // Posting defers the scroll so that items set just before are counted by scrollTo's bounds
    // check. The arguments go offset first, the order scrollTo takes.
    recycler.post(ChatListScrollRunnable.create(this, offset, position));
  }

  static void scrollTo(ChatListAdapter adapter, int offset, int position) {
    // Out-of-range targets are dropped silently: position 50 with 40 items does nothing, as does
    // any scroll before setLayoutManager.
    if (adapter.layoutManager != null && position >= 0 && position < adapter.getItemCount()) {
      adapter.layoutManager.scrollToPositionWithOffset(position, offset);
    }
  }

  /**
   * Tells the handler the paging anchor and which ends of the list show.
   */
  static void onListUpdated(ChatListAdapter adapter, ChatListEventHandler handler) {
    // Before any setData nothing is reported, not even the anchor.
    if (adapter.data == null) {
      return;
    }
    handler.onOldestMessageId(adapter.data.getOldestMessageId());
    int count = adapter.getItemCount();
    int ends = 0;
    if (adapter.layoutManager != null && count > 0) {
      int first = adapter.layoutManager.findFirstVisibleItemPosition();
      int last = adapter.layoutManager.findLastVisibleItemPosition();
      // No row is laid out yet, so this returns without onListScrolled, although the anchor has
      // already been sent.
      if (first == RecyclerView.NO_POSITION) {
        return;
      }
      // Position 0 is the newest row because items run newest first. With 30 rows and 0 to 9
      // visible, first is 0, giving ENDS_NEWEST, and last is 9, which is below 29, so ends is 1.
      ends = (first == 0 ? ENDS_NEWEST : 0) | (last >= count - 1 ? ENDS_OLDEST : 0);
    } else if (count == 0) {
      // Reached only for an empty list, with or without a layout manager; both ends count as shown
      // before the mask below. With items but no layout manager, ends stays 0.
      ends = ENDS_NEWEST | ENDS_OLDEST;
    }
    // For an empty list whose anchor is 0, this leaves ends at 1.
    if (adapter.data.getOldestMessageId() == 0) {
      ends &= ~ENDS_OLDEST; // no message yet: nothing older to reach
    }
    handler.onListScrolled(adapter.data.getChannelId(), ends);
  }

  @Override
  public MGRecyclerViewHolder<?, ChatListEntry> onCreateViewHolder(ViewGroup parent, int viewType) {
    // View types are the entries' type numbers. 7, 11, 14, 15 and 16 share the notice row, and any
    // value not listed throws through invalidViewTypeException.
    switch (viewType) {
      case 0:
        return new WidgetChatListAdapterItemMessage(this);
      case 4:
        return new WidgetChatListAdapterItemReactions(this);
      case 5:
        return new WidgetChatListAdapterItemSystemMessage(this);
      case 10:
        return new WidgetChatListAdapterItemBlocked(this);
      case 13:
        return new WidgetChatListAdapterItemLoading(this);
      case 17:
        return new WidgetChatListAdapterItemMessageHeader(this);
      case 21:
        return new WidgetChatListAdapterItemEmbed(this);
      case 7:
      case 11:
      case 14:
      case 15:
      case 16:
        return new WidgetChatListAdapterItemNotice(this);
      default:
        throw invalidViewTypeException(viewType);
    }
  }
}
