/*
 * Click handler for the clear button that empties the search field, which also fires the field's
 * text watcher so the query store sees the empty text.
 */
package com.caldavio.widgets.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  private final WidgetSearch search;

  public static View.OnClickListener create(WidgetSearch search) {
    return new ClearClickListener(search);
  }

  private ClearClickListener(WidgetSearch search) {
    this.search = search;
  }

  @java.lang.Override
  public final void onClick(final android.view.View view) {
    search.searchInput.setText("");
  }
}
