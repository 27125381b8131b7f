/*
 * Click listener for the history header row; a click calls onClearHistoryClicked on the listener
 * currently set on the holder's adapter and carries no data of its own.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

final class HistoryHeaderClickListener implements View.OnClickListener {
  private final WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder holder;

  private HistoryHeaderClickListener(WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.HistoryHeaderViewHolder holder) {
    return new HistoryHeaderClickListener(holder);
  }

  @Override
  public final void onClick(View view) {
    this.holder.adapter.listener.onClearHistoryClicked();
  }
}
