/*
 * Shows emoji payloads in a recycler. Each EmojiViewHolder sets its text to the emoji's name,
 * routes taps through its own EmojiClickAction to onClicked, and routes long presses through the
 * shared EmojiLongClickAction to onLongClicked. Taps end in the Action1 passed to the constructor,
 * while long presses only show a toast. Every payload must be a SingleTypePayload holding an
 * Emoji, because emojiOf casts to it.
 */
package com.caldavio.widgets.chat.input.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavio.models.domain.emoji.Emoji;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.mg_recycler.SingleTypePayload;
import com.discorb.R;

import rx.functions.Action1;

/**
 * The grid of emoji in the picker: a tap picks one, a long press shows its name.
 */
final class WidgetChatInputEmojiAdapter extends MGRecyclerAdapterSimple<MGRecyclerDataPayload> {
  /**
   * Receives each tapped emoji; holders reach it through their adapter reference.
   */
  private final Action1<Emoji> onEmojiClicked;

  WidgetChatInputEmojiAdapter(RecyclerView recycler, Action1<Emoji> onEmojiClicked) {
    super(recycler);
    this.onEmojiClicked = onEmojiClicked;
  }

  /** Back to the first emoji, e.g. when the search changes. */
  static void refresh(WidgetChatInputEmojiAdapter adapter) {
    adapter.scrollToPosition(0);
  }

  @Override public MGRecyclerViewHolder<?, MGRecyclerDataPayload> onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every viewType gets the same holder class.
    return new EmojiViewHolder(this);
  }

  static final class EmojiViewHolder extends MGRecyclerViewHolder<WidgetChatInputEmojiAdapter, MGRecyclerDataPayload> {
    private final TextView emoji;

    EmojiViewHolder(WidgetChatInputEmojiAdapter adapter) {
      super(R.layout.widget_chat_input_emoji_picker_item, adapter);
      emoji = (TextView) itemView.findViewById(R.id.chat_input_emoji_picker_item);
      // Each holder gets a new click action bound to this holder and adapter. The long-press
      // action holds no state, so one instance serves all holders.
      setOnClickListener(new EmojiClickAction(this, adapter));
      setOnLongClickListener(EmojiLongClickAction.getInstance());
    }

    @Override protected void onConfigure(int position, MGRecyclerDataPayload data) {
      // The text comes from the Emoji's own name, not from the payload key.
      emoji.setText(emojiOf(data).getName());
    }

    /** A tap: the adapter's listener gets the emoji. */
    static void onClicked(EmojiViewHolder holder, WidgetChatInputEmojiAdapter adapter, MGRecyclerDataPayload data) {
      adapter.onEmojiClicked.call(emojiOf(data));
    }

    /** A long press: the emoji's name. */
    static void onLongClicked(View view, MGRecyclerDataPayload data) {
      // The toast wraps the payload key in colons; a key of smile shows :smile:.
      Toast.makeText(view.getContext(), ":" + data.getKey() + ":", Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    private static Emoji emojiOf(MGRecyclerDataPayload data) {
      // Unchecked cast: a payload of any other class fails here with ClassCastException.
      return ((SingleTypePayload<Emoji>) data).data;
    }
  }
}
