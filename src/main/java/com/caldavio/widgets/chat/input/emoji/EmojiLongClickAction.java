/*
 * Forwards an emoji row's long press to EmojiViewHolder.onLongClicked through one shared instance,
 * which getInstance hands out because the constructor is private.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.view.View;

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import rx.functions.Action3;

final class EmojiLongClickAction implements Action3 {
  /**
   * Created when the class loads; every holder gets this same object.
   */
  private static final EmojiLongClickAction INSTANCE = new EmojiLongClickAction();

  public static Action3 getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless, so it is shared. The first argument must be a View and the third the payload; the
   * second is ignored.
   */
  @Override public final void call(Object view, Object position, Object data) {
    WidgetChatInputEmojiAdapter.EmojiViewHolder.onLongClicked((View)view, (MGRecyclerDataPayload)data);
  }

  private EmojiLongClickAction() {
    /* do nothing */
  }
}
