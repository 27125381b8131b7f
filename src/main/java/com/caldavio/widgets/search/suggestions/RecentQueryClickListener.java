/*
 * Click listener for a recent-query row; it holds the saved query as a raw List and on click
 * passes that list unchanged to the listener currently set on the holder's adapter.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import java.util.List;

final class RecentQueryClickListener implements View.OnClickListener {
  private final WidgetSearchSuggestionsAdapter.RecentQueryViewHolder holder;
  private final List query;

  private RecentQueryClickListener(WidgetSearchSuggestionsAdapter.RecentQueryViewHolder holder, List query) {
    this.holder = holder;
    this.query = query;
  }

  public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.RecentQueryViewHolder holder, List query) {
    return new RecentQueryClickListener(holder, query);
  }

  @Override
  public final void onClick(View view) {
    holder.adapter.listener.onRecentQueryClicked(query);
  }
}
