/*
 * Takes seven inputs at once as an rx Func7 and returns the model holding the rows, the user id,
 * the channel names and the id to page from. Only the search state and the channel map decide
 * which rows appear; guilds, members and roles only fill in each row.
 */
package com.caldavio.widgets.search.results;

import android.content.Context;

import com.discorb.R;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.utilities.search.network.state.QueryFetchState;
import com.caldavio.utilities.search.network.state.SearchState;
import com.caldavio.widgets.chat.list.ChatListModel;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EndOfListEntry;
import com.caldavio.widgets.chat.list.entries.LoadingEntry;
import com.caldavio.widgets.chat.list.entries.MessageHeaderEntry;
import com.caldavio.widgets.chat.list.entries.PlaceholderEntry;
import com.caldavio.widgets.chat.list.entries.SearchResultCountEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Func7;

/**
 * The search state and the stores to the rows of the results list: the result count, then each
 * message found under a header naming its channel, then a loading row while a page is on its way or
 * the end of the list once no older results remain. A failed search shows a placeholder. No search
 * yet gives null.
 */
final class SearchResultsCombiner implements Func7<SearchState, Long, Map<Long, String>, Map<Long, ModelGuild>,
    Map<Long, Map<Long, ModelGuildMember.Computed>>, Map<Long, Map<Long, ModelGuildRole>>, Map<Long, ModelChannel>,
    WidgetSearchResults.SearchResultsModel> {
  /**
   * Used only to reach resources for the count text and to build the message rows.
   */
  private final Context context;

  SearchResultsCombiner(Context context) {
    this.context = context;
  }

  @Override
  public WidgetSearchResults.SearchResultsModel call(SearchState state, Long userId, Map<Long, String> channelNames,
      Map<Long, ModelGuild> guilds, Map<Long, Map<Long, ModelGuildMember.Computed>> members,
      Map<Long, Map<Long, ModelGuildRole>> roles, Map<Long, ModelChannel> channels) {
    if (state == null) {
      return null;
    }
    List<ChatListEntry> items = new ArrayList<>();
    // A null hit list is treated as empty, so the count test, the loop and the oldest-id choice
    // need no null checks.
    List<ModelMessage> hits = state.getHits() != null ? state.getHits() : Collections.<ModelMessage>emptyList();
    // FAILED takes precedence: a failed search gets the placeholder and no count row, though any
    // hits it still carries are listed below it.
    if (state.getQueryFetchState() == QueryFetchState.FAILED) {
      items.add(new PlaceholderEntry());
    } else if (state.getQueryFetchState() == QueryFetchState.COMPLETED || !hits.isEmpty()) {
      // The count comes from the total, not from the hits on hand: a total of 37 picks the plural
      // form for 37 and also fills in the number. A COMPLETED search with no hits still gets this
      // row, showing zero.
      int count = state.getTotalResultsCount();
      items.add(new SearchResultCountEntry(context.getResources().getQuantityString(R.plurals.search_results_count, count, count)));
    }
    for (ModelMessage message : hits) {
      ModelChannel channel = channels.get(message.getChannelId());
      // A hit whose channel is not in the channel map is dropped entirely, header and message rows
      // both.
      if (channel == null) {
        continue;
      }
      long guildId = channel.getGuildId();
      items.add(MessageHeaderEntry.create(message, channel, guilds.get(guildId)));
      // getOrEmpty keeps a guild missing from the member or role map from passing null into the
      // message rows.
      items.addAll(ChatListModel.Messages.getMessageEntries(context, channel.getNicks(),
          getOrEmpty(guildId, members), getOrEmpty(guildId, roles), message, false, false, false));
    }
    // Loading and end-of-list exclude each other, and a completed search that still has more pages
    // gets neither row.
    if (state.getQueryFetchState() == QueryFetchState.IN_PROGRESS) {
      items.add(new LoadingEntry());
    } else if (state.getQueryFetchState() == QueryFetchState.COMPLETED && !state.getHasMore()) {
      items.add(new EndOfListEntry());
    }
    // Older pages are asked for below the last message shown; none shown leaves nothing to page from.
    long oldestMessageId = hits.isEmpty() ? Long.MAX_VALUE : hits.get(hits.size() - 1).getId();
    return new WidgetSearchResults.SearchResultsModel(items, userId, channelNames, oldestMessageId);
  }

  /**
   * Looks up one guild's inner map and returns an empty, immutable map instead of null when that
   * guild id has no entry.
   */
  private static <T> Map<Long, T> getOrEmpty(long key, Map<Long, Map<Long, T>> map) {
    Map<Long, T> result = map.get(key);
    return result == null ? Collections.<Long, T>emptyMap() : result;
  }
}
