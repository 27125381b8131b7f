/*
 * Keyboard action handler that starts a search only when the keyboard's Done action fires.
 */
package com.caldavio.widgets.search;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
  private final WidgetSearch search;

  public static TextView.OnEditorActionListener create(WidgetSearch search) {
    return new EditorActionListener(search);
  }

  private EditorActionListener(WidgetSearch search) {
    this.search = search;
  }

  @java.lang.Override
  public final boolean onEditorAction(final android.widget.TextView v, final int actionId, final android.view.KeyEvent event) {
    // Returning false for any other action leaves it to the framework's default handling, while
    // true marks Done as consumed.
    if (actionId != EditorInfo.IME_ACTION_DONE) return false;
    search.performSearch();
    return true;
  }
}
