/*
 * Click listener for a has-suggestion row; on click it reports only the suggestion's answer
 * option, not the suggestion itself, to the listener the holder's adapter has at click time.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import com.caldavio.utilities.search.suggestion.entries.HasSuggestion;

final class HasClickListener implements View.OnClickListener {
  private final WidgetSearchSuggestionsAdapter.HasViewHolder holder;
  private final HasSuggestion suggestion;

  private HasClickListener(WidgetSearchSuggestionsAdapter.HasViewHolder holder, HasSuggestion suggestion) {
    this.holder = holder;
    this.suggestion = suggestion;
  }

  public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.HasViewHolder holder, HasSuggestion suggestion) {
    return new HasClickListener(holder, suggestion);
  }

  @Override
  public final void onClick(View view) {
    holder.adapter.listener.onHasClicked(suggestion.getHasAnswerOption());
  }
}
