/*
 * Turns a click on a message action row into WidgetChatListActions.showEmojiPicker for the actions
 * screen and item it was created with. create is the only way to build one.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

/**
 * The item is bound when the listener is created and its fields are final, so a changed item needs
 * a new listener.
 */
final class ActionsReactClickListener implements View.OnClickListener {
  private final WidgetChatListActions actions;
  private final WidgetChatListActions.MessageActionItem item;

  private ActionsReactClickListener(
      WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    this.actions = actions;
    this.item = item;
  }

  /**
   * Returns the plain interface type, so callers never depend on this class.
   */
  public static View.OnClickListener create(WidgetChatListActions actions,
      WidgetChatListActions.MessageActionItem item) {
    return new ActionsReactClickListener(actions, item);
  }

  @Override
  public final void onClick(View view) {
    WidgetChatListActions.showEmojiPicker(actions, item);
  }
}
