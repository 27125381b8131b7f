/*
 * Click handler for the back button that hands the click to the host activity's back handling, and
 * does nothing once the fragment is detached from it.
 */
package com.caldavio.widgets.search;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final WidgetSearch search;

  public static View.OnClickListener create(WidgetSearch search) {
    return new BackClickListener(search);
  }

  private BackClickListener(WidgetSearch search) {
    this.search = search;
  }

  @java.lang.Override
  public final void onClick(final android.view.View view) {
    if (search.getActivity() != null) {
      search.getActivity().onBackPressed();
    }
  }
}
