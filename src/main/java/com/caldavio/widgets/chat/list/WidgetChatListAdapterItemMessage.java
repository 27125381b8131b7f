/*
 * Binds a MessageEntry to a message row and turns its clicks into event-handler calls. The
 * constructor wires clicks and long clicks on the text, and clicks on the avatar and name, through
 * the Message*Action classes. Each of those calls one of the static handlers here with the adapter
 * and the clicked entry. configure renders the text and keeps the result in formattedContent, so a
 * long click can pass it on.
 */
package com.caldavio.widgets.chat.list;

import android.text.method.LinkMovementMethod;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelMessageAttachment;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.textprocessing.AstRenderer;
import com.caldavio.utilities.textprocessing.Parsers;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.MessageEntry;
import com.discorb.R;

/**
 * A message: the author's avatar and name, when it was sent, its text with markdown, links and
 * mentions, and its attachments by name. A local message that failed to send says so.
 */
public class WidgetChatListAdapterItemMessage extends BlockedItemViewHolder {
  private final ImageView itemAvatar;
  private final TextView itemName;
  private final TextView itemTimestamp;
  private final TextView itemText;
  private final TextView itemAttachments;
  /**
   * Set by each configure call and read by onLongClicked; it holds the text as last rendered for
   * this row.
   */
  private CharSequence formattedContent;

  public WidgetChatListAdapterItemMessage(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_text, adapter);
    itemAvatar = itemView.findViewById(R.id.chat_list_adapter_item_text_avatar);
    itemName = itemView.findViewById(R.id.chat_list_adapter_item_text_name);
    itemTimestamp = itemView.findViewById(R.id.chat_list_adapter_item_text_timestamp);
    itemText = itemView.findViewById(R.id.chat_list_adapter_item_text);
    itemAttachments = itemView.findViewById(R.id.chat_list_adapter_item_text_attachments);
    // LinkMovementMethod makes link spans in the rendered text respond to taps.
    itemText.setMovementMethod(LinkMovementMethod.getInstance());
    setOnClickListener(new MessageClickAction(adapter), itemText);
    setOnLongClickListener(new MessageLongClickAction(this, adapter), itemText);
    setOnClickListener(new MessageAuthorClickAction(adapter), itemAvatar);
    setOnClickListener(new MessageAuthorNameClickAction(adapter), itemName);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    MessageEntry entry = (MessageEntry) data;
    ModelMessage message = entry.getMessage();
    IconUtils.setIcon(itemAvatar, message.getAuthor(), R.dimen.avatar_size_standard);
    itemName.setText(entry.getAuthorName());
    // Only a non-null role colour is applied to the name.
    if (entry.getAuthorColor() != null) {
      itemName.setTextColor(entry.getAuthorColor());
    }
    itemTimestamp.setText(DateUtils.getRelativeTimeSpanString(itemView.getContext(), message.getTimestamp()));
    // The parser gets the current user id and the entry's channels, user names and roles, so
    // mentions render as names; null content is parsed as an empty string.
    formattedContent = AstRenderer.render(Parsers.createMessageParser(adapter.getUserId(), entry.getChannels(),
        entry.getUserNames(), entry.getRoles(), entry.getMaskedLinks(), itemView.getContext())
        .parse(message.getContent() != null ? message.getContent() : ""), itemView.getContext());
    // For a failed local send, the rendered text is wrapped in the send-failed string.
    itemText.setText(message.getType() == ModelMessage.TYPE_LOCAL_SEND_FAILED
        ? itemView.getContext().getString(R.string.chat_list_send_failed, formattedContent) : formattedContent);
    // Messages marked local are drawn at half opacity; all others are drawn fully opaque.
    itemText.setAlpha(message.isLocal() ? 0.5f : 1f);
    StringBuilder attachments = new StringBuilder();
    for (ModelMessageAttachment attachment : message.getAttachments()) {
      // Filenames are joined one per line; e.g. a.png and b.txt give "a.png\nb.txt".
      attachments.append(attachments.length() > 0 ? "\n" : "").append(attachment.getFilename());
    }
    itemAttachments.setText(attachments);
    // Attachments shown inline have rows of their own; otherwise they are listed by name.
    itemAttachments.setVisibility(attachments.length() > 0 && !StoreStream.getUserSettings().isAttachmentsEnabled() ? View.VISIBLE : View.GONE);
  }

  /**
   * A click on the text.
   */
  static void onClicked(ChatListAdapter adapter, ChatListEntry entry) {
    adapter.eventHandler.onMessageClicked(((MessageEntry) entry).getMessage());
  }

  /**
   * A long click on the text, with the text as shown.
   */
  static void onLongClicked(WidgetChatListAdapterItemMessage item, ChatListAdapter adapter, ChatListEntry entry) {
    // Passes the text as this item last rendered it, so the item must be the one bound to this
    // entry.
    adapter.eventHandler.onMessageLongClicked(((MessageEntry) entry).getMessage(), item.formattedContent);
  }

  static void onAuthorClicked(ChatListAdapter adapter, ChatListEntry entry) {
    adapter.eventHandler.onMessageAuthorClicked(((MessageEntry) entry).getMessage());
  }

  static void onAuthorNameClicked(ChatListAdapter adapter, ChatListEntry entry) {
    ModelMessage message = ((MessageEntry) entry).getMessage();
    // Asks to mention the author in the message's own channel.
    adapter.eventHandler.onMentionAuthor(message, message.getChannelId());
  }
}
