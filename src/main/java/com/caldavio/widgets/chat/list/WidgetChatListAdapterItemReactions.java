/*
 * Rebuilds a row of reaction views each time a ReactionsEntry is bound, and routes their clicks
 * through the static methods below to the adapter's event handler. configure stores the channel id
 * in a field that those methods read at click time, while the message id travels inside each
 * listener. Every bind replaces all the listeners, so the two ids belong to the same binding.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessageReaction;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.ReactionsEntry;
import com.discorb.R;

/**
 * The reactions under a message, each with its count; the user's own are shown selected. A click
 * toggles one; the add button, where reactions may be added, picks a new one.
 */
public class WidgetChatListAdapterItemReactions extends BlockedItemViewHolder {
  private final ViewGroup reactionsContainer;
  private final View reactionsAdd;
  private long channelId;

  public WidgetChatListAdapterItemReactions(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_reactions, adapter);
    reactionsContainer = itemView.findViewById(R.id.chat_list_adapter_item_reactions);
    reactionsAdd = itemView.findViewById(R.id.chat_list_adapter_item_reactions_add);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    ReactionsEntry entry = (ReactionsEntry) data;
    long messageId = entry.getMessage().getId();
    channelId = entry.getMessage().getChannelId();
    // Views from the previous binding are dropped first; without this, a reused holder would
    // append new reactions after the old ones.
    reactionsContainer.removeAllViews();
    for (ModelMessageReaction reaction : entry.getMessage().getReactions().values()) {
      TextView reactionView = new TextView(itemView.getContext());
      // A reaction named smile with count 3 shows as "smile 3"; the order of the views follows the
      // value order of the reactions map.
      reactionView.setText(reaction.getEmoji().getName() + " " + reaction.getCount());
      reactionView.setSelected(reaction.isMe());
      reactionView.setOnClickListener(ReactionClickListener.create(this, messageId, reaction));
      reactionsContainer.addView(reactionView);
    }
    // The add listener below is set even when the button is hidden, so it is always replaced on
    // each bind.
    reactionsAdd.setVisibility(entry.getCanAddReactions() ? View.VISIBLE : View.GONE);
    reactionsAdd.setOnClickListener(ReactionSelectClickListener.create(this, messageId));
  }

  static void onReactionClicked(WidgetChatListAdapterItemReactions item, long messageId, ModelMessageReaction reaction) {
    item.adapter.eventHandler.onReactionClicked(item.adapter.getUserId(), item.channelId, messageId, reaction);
  }

  static void onAddReactionClicked(WidgetChatListAdapterItemReactions item, long messageId) {
    item.adapter.eventHandler.onAddReactionClicked(item.channelId, messageId);
  }
}
