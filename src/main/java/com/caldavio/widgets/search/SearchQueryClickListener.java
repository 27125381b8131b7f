/*
 * Click handler for the send-query button that starts a search from the field's current text, the
 * same path the keyboard's Done action takes.
 */
package com.caldavio.widgets.search;

import android.view.View;

final class SearchQueryClickListener implements View.OnClickListener {
  private final WidgetSearch search;

  public static View.OnClickListener create(WidgetSearch search) {
    return new SearchQueryClickListener(search);
  }

  private SearchQueryClickListener(WidgetSearch search) {
    this.search = search;
  }

  @java.lang.Override
  public final void onClick(final android.view.View view) {
    search.performSearch();
  }
}
