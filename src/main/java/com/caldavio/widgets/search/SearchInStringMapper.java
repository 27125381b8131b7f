/*
 * Rx mapping step that wraps an emitted name in the localized "search in" string, which becomes
 * the search field's hint.
 */
package com.caldavio.widgets.search;

import android.content.Context;

import com.discorb.R;

final class SearchInStringMapper implements rx.functions.Func1 {
  private final Context context;

  @java.lang.Override
  public final java.lang.Object call(final java.lang.Object p1) {
    return context.getString(R.string.search_in, (String) p1);
  }

  SearchInStringMapper(Context context) {
    this.context = context;
  }
}
