/*
 * Click listener that binds an actions object, a channel id and an EditText, and on each click
 * hands all three to WidgetChannelsListActions.access$2800.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.EditText;

final class ActionsIdTextClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final long channelId;
  private final EditText text;

  private ActionsIdTextClickListener(WidgetChannelsListActions widgetChannelsListActions, long channelId, EditText editText) {
    this.actions = widgetChannelsListActions;
    this.channelId = channelId;
    this.text = editText;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions, long channelId, EditText editText) {
    return new ActionsIdTextClickListener(widgetChannelsListActions, channelId, editText);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is dropped; only the values fixed at creation reach access$2800, so one
    // listener always acts on the same channel and field.
    WidgetChannelsListActions.access$2800(this.actions, this.channelId, this.text);
  }
}
