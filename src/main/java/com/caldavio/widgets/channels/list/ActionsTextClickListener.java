/*
 * Click listener that binds an actions object and an EditText and calls handleEditText with that
 * field on every click.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.EditText;

final class ActionsTextClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final EditText text;

  private ActionsTextClickListener(WidgetChannelsListActions widgetChannelsListActions, EditText editText) {
    this.actions = widgetChannelsListActions;
    this.text = editText;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions, EditText editText) {
    return new ActionsTextClickListener(widgetChannelsListActions, editText);
  }

  @Override
  public void onClick(View view) {
    // ActionsTextAction makes this same call, so a click and an Rx emission lead to the same
    // handling.
    this.actions.handleEditText(this.text);
  }
}
