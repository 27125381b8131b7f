/*
 * Click listener for an in-channel suggestion row; on click it passes the whole ChannelSuggestion
 * to the adapter's current listener, which in WidgetSearchSuggestions turns it into an IN filter
 * followed by a channel node.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import com.caldavio.utilities.search.suggestion.entries.ChannelSuggestion;

final class InChannelClickListener implements View.OnClickListener {
  private final WidgetSearchSuggestionsAdapter.InChannelViewHolder holder;
  private final ChannelSuggestion suggestion;

  private InChannelClickListener(WidgetSearchSuggestionsAdapter.InChannelViewHolder holder, ChannelSuggestion suggestion) {
    this.holder = holder;
    this.suggestion = suggestion;
  }

  public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.InChannelViewHolder holder,
      ChannelSuggestion suggestion) {
    return new InChannelClickListener(holder, suggestion);
  }

  @Override
  public final void onClick(View view) {
    holder.adapter.listener.onChannelClicked(suggestion);
  }
}
