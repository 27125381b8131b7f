/*
 * Stateless combine function, shared as one instance, that joins the latest title, display state
 * and query validity into one screen model.
 */
package com.caldavio.widgets.search;

import com.caldavio.stores.SearchStore.DisplayState;

final class SearchModelCombiner implements rx.functions.Func3 {
  private static final SearchModelCombiner INSTANCE = new SearchModelCombiner();

  public static rx.functions.Func3 getInstance() {
    return INSTANCE;
  }

  @java.lang.Override
  public final java.lang.Object call(final java.lang.Object p1, final java.lang.Object p2, final java.lang.Object p3) {
    final String titleText = (String) p1;
    final DisplayState displayState = (DisplayState) p2;
    final boolean queryValid = (Boolean) p3;
    // Yields null when the title or the state is missing, and the widget finishes its activity
    // when it gets a null model.
    return (titleText == null || displayState == null) ? null : new WidgetSearch.Model(titleText, displayState, queryValid);
  }

  private SearchModelCombiner() {
  }
}
