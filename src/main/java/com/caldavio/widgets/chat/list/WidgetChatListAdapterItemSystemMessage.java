/*
 * Shows a system message as one sentence, built from a string resource chosen by message type,
 * with the author's name made bold. Clicks and long clicks on the text go through action objects
 * to the static onClicked and onLongClicked. Those two methods forward the entry's message to the
 * adapter's event handler. createReplacement builds a Spanner.Replacement from a style and the
 * matched text.
 */
package com.caldavio.widgets.chat.list;

import android.text.style.CharacterStyle;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.MessageEntry;
import com.discorb.R;
import com.renlalix.spanner.SpanHelpers;
import com.renlalix.spanner.Spanner;

/**
 * What happened in the channel (someone joined, was added or removed, a call, a new name, icon or
 * pin), with the author's name in bold.
 */
public class WidgetChatListAdapterItemSystemMessage extends BlockedItemViewHolder {
  private final TextView itemText;

  public WidgetChatListAdapterItemSystemMessage(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_system, adapter);
    itemText = itemView.findViewById(R.id.chat_list_adapter_item_system_text);
    setOnClickListener(new SystemMessageClickAction(adapter), itemText);
    // Both listeners are attached to the text view that shows the sentence.
    setOnLongClickListener(new SystemMessageLongClickAction(this, adapter), itemText);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    MessageEntry entry = (MessageEntry) data;
    // A missing author name becomes an empty string, so neither the format argument nor the bold
    // match is ever null.
    String author = entry.getAuthorName() != null ? entry.getAuthorName() : "";
    itemText.setText(new Spanner(itemView.getContext(), getTextResId(entry.getMessage().getType()), author)
        .addReplacementStrategy(SpanMatchListener.create(SpanHelpers.createBoldSpan()), author)
        .toSpannableString());
  }

  /**
   * Every type not listed, including TYPE_GUILD_MEMBER_JOIN itself, maps to the member-join
   * string.
   */
  private static int getTextResId(int type) {
    switch (type) {
      case ModelMessage.TYPE_RECIPIENT_ADD:
        return R.string.system_message_recipient_add;
      case ModelMessage.TYPE_RECIPIENT_REMOVE:
        return R.string.system_message_recipient_remove;
      case ModelMessage.TYPE_CALL:
        return R.string.system_message_call;
      case ModelMessage.TYPE_CHANNEL_NAME_CHANGE:
        return R.string.system_message_channel_name_change;
      case ModelMessage.TYPE_CHANNEL_ICON_CHANGE:
        return R.string.system_message_channel_icon_change;
      case ModelMessage.TYPE_CHANNEL_PINNED_MESSAGE:
        return R.string.system_message_pinned_message;
      default:
        return R.string.system_message_guild_member_join;
    }
  }

  static void onClicked(ChatListAdapter adapter, ChatListEntry entry) {
    adapter.eventHandler.onMessageClicked(((MessageEntry) entry).getMessage());
  }

  static void onLongClicked(WidgetChatListAdapterItemSystemMessage item, ChatListAdapter adapter, ChatListEntry entry) {
    // Passes the text as displayed, with its bold span included, rather than the raw message
    // content.
    adapter.eventHandler.onMessageLongClicked(((MessageEntry) entry).getMessage(), item.itemText.getText());
  }

  /**
   * Takes the style first but builds the Replacement with the matched text first.
   */
  static Spanner.Replacement createReplacement(CharacterStyle style, String match) {
    return new Spanner.Replacement(match, style);
  }
}
