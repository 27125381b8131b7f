/*
 * Text watcher callback, made through create, that passes the edited text to the screen's
 * onNameChanged after each change. The Editable holds the whole current text, not just the change.
 */
package com.caldavio.widgets.channels;

import android.text.Editable;

import com.caldavio.utilities.mg_views.LambdaTextWatcher;

final class NameTextWatcher implements LambdaTextWatcher.OnAfterChanged {
  private final WidgetCreateChannel screen;

  private NameTextWatcher(WidgetCreateChannel screen) {
    this.screen = screen;
  }

  public static LambdaTextWatcher.OnAfterChanged create(WidgetCreateChannel screen) {
    return new NameTextWatcher(screen);
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    this.screen.onNameChanged(editable);
  }
}
