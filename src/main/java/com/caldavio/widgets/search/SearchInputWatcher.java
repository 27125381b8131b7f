/*
 * After-change hook for the search field. It pushes every edit to the search query store, and it
 * shows the clear button only while the field holds text.
 */
package com.caldavio.widgets.search;

import android.text.TextUtils;
import android.view.View;

import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class SearchInputWatcher implements LambdaTextWatcher.OnAfterChanged {
  private final WidgetSearch search;

  public static LambdaTextWatcher.OnAfterChanged create(WidgetSearch search) {
    return new SearchInputWatcher(search);
  }

  private SearchInputWatcher(WidgetSearch search) {
    this.search = search;
  }

  @java.lang.Override
  public final void afterTextChanged(final android.text.Editable s) {
    final String input = s.toString();
    // Empty text is pushed as well, so the store also sees the field being cleared.
    StoreStream.getSearch().queryStore.inputSubject.onNext(input);

    final boolean inputEmpty = TextUtils.isEmpty(input);
    search.searchClear.setVisibility(inputEmpty ? View.GONE : View.VISIBLE);
  }
}
