/*
 * Click listener that binds an actions object, a channel id and an EditText, and on each click
 * hands all three to WidgetChannelsListActions.access$3000.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;
import android.widget.EditText;

final class ActionsIdTextAltClickListener implements View.OnClickListener {
  private final WidgetChannelsListActions actions;
  private final long channelId;
  private final EditText text;

  private ActionsIdTextAltClickListener(WidgetChannelsListActions widgetChannelsListActions, long channelId, EditText editText) {
    this.actions = widgetChannelsListActions;
    this.channelId = channelId;
    this.text = editText;
  }

  public static View.OnClickListener create(WidgetChannelsListActions widgetChannelsListActions, long channelId, EditText editText) {
    return new ActionsIdTextAltClickListener(widgetChannelsListActions, channelId, editText);
  }

  @Override
  public void onClick(View view) {
    // It stores the same values as ActionsIdTextClickListener but calls access$3000 instead of
    // access$2800. The EditText itself is passed rather than a string, so reading its content is
    // left to the called method.
    WidgetChannelsListActions.access$3000(this.actions, this.channelId, this.text);
  }
}
