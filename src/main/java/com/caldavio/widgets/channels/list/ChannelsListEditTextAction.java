/*
 * Rx callback bound to a WidgetChannelsListActions and an EditText; it discards each emitted value
 * and passes the captured EditText to onViewAction.
 */
package com.caldavio.widgets.channels.list;

import android.widget.EditText;

final class ChannelsListEditTextAction implements rx.functions.Action1 {
  private final WidgetChannelsListActions actions;
  private final EditText editText;

  ChannelsListEditTextAction(WidgetChannelsListActions actions, EditText editText) {
    this.actions = actions;
    this.editText = editText;
  }

  @Override
  public final void call(Object text) {
    this.actions.onViewAction(editText);
  }
}
