/*
 * Click listener for a filter suggestion row: it keeps the row's holder and filter type and, on
 * click, hands that type to whatever listener the holder's adapter has at that moment, so a
 * reassigned listener takes effect without rebinding.
 */
package com.caldavio.widgets.search.suggestions;

import android.view.View;

import com.caldavio.utilities.search.query.FilterType;

final class FilterClickListener implements View.OnClickListener {
  private final WidgetSearchSuggestionsAdapter.FilterViewHolder holder;
  private final FilterType filterType;

  private FilterClickListener(WidgetSearchSuggestionsAdapter.FilterViewHolder holder, FilterType filterType) {
    this.holder = holder;
    this.filterType = filterType;
  }

  public static View.OnClickListener create(WidgetSearchSuggestionsAdapter.FilterViewHolder holder, FilterType filterType) {
    return new FilterClickListener(holder, filterType);
  }

  @Override
  public final void onClick(View view) {
    this.holder.adapter.listener.onFilterClicked(this.filterType);
  }
}
