/*
 * Shows message search results in a chat-style list and pages older results in as the user
 * scrolls. onActivityCreated builds a ChatListAdapter over the bound recycler with a
 * SearchResultsEventHandler. onCreateViewOrOnResume must run after it for results to appear,
 * because the subscriber skips updates while the adapter is still null. Each time the results
 * stream or any of the user, channel or guild streams emits, SearchResultsCombiner builds a new
 * list model that replaces the adapter's data. The handler keeps the oldest message id the adapter
 * reports and, when the list reaches its oldest end, asks the search store for results before that
 * id.
 */
package com.caldavio.widgets.search.results;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.stores.SearchStore;
import com.caldavio.stores.SearchStore.SearchTarget;
import com.caldavio.stores.StoreStream;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.widgets.chat.list.ChatListAdapter;
import com.caldavio.widgets.chat.list.ChatListAdapter.ChatListData;
import com.caldavio.widgets.chat.list.ChatListAdapter.ChatListEventHandler;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.preview.WidgetChatPreview;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class WidgetSearchResults extends AppFragment {
  @BindView(R.id.search_results_recycler) RecyclerView searchResultsRecycler;
  /**
   * Null until onActivityCreated; the results subscriber checks for that before setting data.
   */
  private ChatListAdapter chatAdapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_search_results;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The handler created here lives as long as this adapter and holds the paging position between
    // scroll events.
    chatAdapter = MGRecyclerAdapter.configure(
        new ChatListAdapter(searchResultsRecycler, new SearchResultsEventHandler()));

    // The recycler's layout manager must already be a LinearLayoutManager, or this cast throws
    // ClassCastException.
    chatAdapter.setLayoutManager((LinearLayoutManager) searchResultsRecycler.getLayoutManager());
    // With smooth scrollbar off, the scrollbar thumb is sized and placed from item counts and
    // positions rather than from the measured pixel offsets of the visible views.
    chatAdapter.getLayoutManager().setSmoothScrollbarEnabled(false);
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    Context context = getContext();

    // combineLatest emits nothing until each of the seven sources has emitted once, then builds a
    // new model whenever any one of them emits again.
    Observable.combineLatest(
            StoreStream.getSearch().resultsStore.observeResults(),
            StoreStream.getUsers().getMeId(),
            StoreStream.getChannels().getNames(),
            StoreStream.getGuilds().get(),
            StoreStream.getGuilds().getComputed(),
            StoreStream.getGuilds().getRoles(),
            StoreStream.getChannels().get(),
            new SearchResultsCombiner(context))
        .compose(AppTransformers.computationDistinctUntilChanged())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> {
          // A null model is dropped, and so is any model that arrives before the adapter exists.
          if (model != null && chatAdapter != null) {
            chatAdapter.setData(model);
          }
        }, getClass()));
  }

  /** Opens message previews for search results and loads further results from the oldest shown message. */
  private final class SearchResultsEventHandler implements ChatListEventHandler {
    /**
     * Long.MAX_VALUE means there is no message to page back from; onListScrolled then loads
     * nothing.
     */
    private long oldestMessageId;

    @Override
    public final void onOldestMessageId(long oldestMessageId) {
      // Called by the adapter; the value is only read later, in onListScrolled.
      this.oldestMessageId = oldestMessageId;
    }

    /**
     * Headers, reaction clicks and add-reaction clicks have no action in search results.
     */
    @Override
    public final void onHeaderClicked(long channelId) {
    }

    @Override
    public final void onMessageClicked(ModelMessage message) {
      openMessagePreview(message);
    }

    /**
     * Long clicks, author mentions, author clicks and blocked-message toggles do nothing more than
     * a plain click: each opens the preview, and the url and reply channel arguments are ignored.
     */
    @Override
    public final void onMessageLongClicked(ModelMessage message, CharSequence url) {
      openMessagePreview(message);
    }

    @Override
    public final void onMentionAuthor(ModelMessage message, long replyChannelId) {
      openMessagePreview(message);
    }

    @Override
    public final void onMessageAuthorClicked(ModelMessage message) {
      openMessagePreview(message);
    }

    @Override
    public final void onBlockedMessageToggled(ModelMessage message) {
      openMessagePreview(message);
    }

    @Override
    public final void onReactionClicked(long messageId, long channelId, long emojiId, ModelMessageReaction reaction) {
    }

    @Override
    public final void onAddReactionClicked(long messageId, long channelId) {
    }

    @Override
    public final void onListScrolled(long channelId, int endsShown) {
      // Only the oldest end in view, alone or with the newest, pages further; anything else is ignored.
      if ((endsShown == ChatListAdapter.ENDS_OLDEST || endsShown == (ChatListAdapter.ENDS_NEWEST | ChatListAdapter.ENDS_OLDEST))
          && oldestMessageId != Long.MAX_VALUE) {
        SearchStore searchStore = StoreStream.getSearch();
        // The target is read at scroll time. Example: with oldestMessageId 500 and a target set,
        // loadMore receives that target and 500; with no target, nothing is requested.
        long beforeMessageId = oldestMessageId;
        SearchTarget searchTarget = searchStore.searchTarget;
        if (searchTarget != null) {
          searchStore.resultsStore.loadMore(searchTarget, beforeMessageId);
        }
      }
    }

    private void openMessagePreview(ModelMessage message) {
      // The channel comes from the message itself, not from the list model, whose channel id is
      // always 0.
      WidgetChatPreview.launch(getContext(), message.getChannelId(), message.getId());
    }
  }

  /**
   * List model handed to ChatListAdapter; only items, user id, channel names and oldest message id
   * vary, while channel id, guild id and the new-messages marker index are always 0.
   */
  static final class SearchResultsModel implements ChatListData {
    private final List<ChatListEntry> items;
    private final long userId;
    private final Map<Long, String> channelNames;
    private final long oldestMessageId;

    public SearchResultsModel(List<ChatListEntry> items, long userId, Map<Long, String> channelNames, long oldestMessageId) {
      this.items = items;
      this.userId = userId;
      this.channelNames = channelNames;
      this.oldestMessageId = oldestMessageId;
    }

    /**
     * Compares all four fields; the list and map fields use their own equals, and two nulls count
     * as equal.
     */
    @java.lang.SuppressWarnings("all")
    public boolean equals(final java.lang.Object o) {
      if (o == this) return true;
      if (!(o instanceof SearchResultsModel)) return false;
      final SearchResultsModel other = (SearchResultsModel) o;
      if (!(other instanceof SearchResultsModel)) return false;
      final java.lang.Object this$items = this.items;
      final java.lang.Object other$items = other.items;
      if (this$items == null ? other$items != null : !((java.lang.Object)this$items).equals((java.lang.Object)other$items)) return false;
      if (this.userId != other.userId) return false;
      final java.lang.Object this$channelNames = this.channelNames;
      final java.lang.Object other$channelNames = other.channelNames;
      if (this$channelNames == null ? other$channelNames != null : !((java.lang.Object)this$channelNames).equals((java.lang.Object)other$channelNames)) return false;
      if (this.oldestMessageId != other.oldestMessageId) return false;
      return true;
    }

    /**
     * Uses 59 as the multiplier and 43 for a null field, and folds each long by XOR of its high
     * and low 32 bits; e.g. userId 0x100000001 gives 1 ^ 0x100000001 = 0x100000000, which casts to
     * int 0.
     */
    @java.lang.SuppressWarnings("all")
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final java.lang.Object $items = this.items;
      result = result * PRIME + ($items == null ? 43 : ((java.lang.Object)$items).hashCode());
      final long $userId = this.userId;
      result = ((result * PRIME + (int) ($userId >>> 32 ^ $userId)) * PRIME + (this.channelNames != null ? this.channelNames.hashCode() : 43));
      final long $oldestMessageId = this.oldestMessageId;
      result = (result * PRIME + (int) ($oldestMessageId >>> 32 ^ $oldestMessageId));
      return result;
    }

    public java.lang.String toString() {
      return "WidgetSearchResults.Model("
          + "items="
          + this.items
          + ", userId="
          + this.userId
          + ", channelNames="
          + this.channelNames
          + ", oldestMessageId="
          + this.oldestMessageId
          + ")";
    }

    @Override
    public List<ChatListEntry> getItems() {
      return this.items;
    }

    @Override
    public int getNewMessagesMarkerIndex() {
      return 0;
    }

    @Override
    public long getUserId() {
      return this.userId;
    }

    @Override
    public long getChannelId() {
      return 0L;
    }

    @Override
    public long getGuildId() {
      return 0L;
    }

    @Override
    public Map<Long, String> getChannelNames() {
      return this.channelNames;
    }

    @Override
    public long getOldestMessageId() {
      return this.oldestMessageId;
    }
  }
}
