/*
 * Rx Action1 that ignores whatever value it receives and calls handleEditText with the EditText
 * stored at construction.
 */
package com.caldavio.widgets.channels.list;

import android.widget.EditText;

import rx.functions.Action1;

final class ActionsTextAction implements Action1 {
  private final WidgetChannelsListActions actions;
  private final EditText text;

  ActionsTextAction(WidgetChannelsListActions widgetChannelsListActions, EditText editText) {
    this.actions = widgetChannelsListActions;
    this.text = editText;
  }

  @Override
  public void call(Object object) {
    // The emitted object is never read, so any emission triggers the same call.
    this.actions.handleEditText(this.text);
  }
}
