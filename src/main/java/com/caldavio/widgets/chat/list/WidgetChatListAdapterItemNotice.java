/*
 * Fills one notice row from whichever entry it is bound to. Entries that carry their own text are
 * checked by class first, then the type codes 14 and 15 choose fixed string resources, and
 * anything else leaves the row blank.
 */
package com.caldavio.widgets.chat.list;

import android.widget.TextView;

import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EmptyPinsEntry;
import com.caldavio.widgets.chat.list.entries.SearchResultCountEntry;
import com.discorb.R;

/**
 * A line of text in the list: the result count, no pins, the start of the list, a failed search,
 * or a spacer with no text.
 */
public class WidgetChatListAdapterItemNotice extends BlockedItemViewHolder {
  private final TextView itemText;

  public WidgetChatListAdapterItemNotice(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_notice, adapter);
    itemText = itemView.findViewById(R.id.chat_list_adapter_item_notice);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    if (data instanceof EmptyPinsEntry) {
      itemText.setText(((EmptyPinsEntry) data).getText());
    } else if (data instanceof SearchResultCountEntry) {
      itemText.setText(((SearchResultCountEntry) data).getText());
    } else if (data.getType() == 14) {
      itemText.setText(R.string.chat_list_end_of_list);
    } else if (data.getType() == 15) {
      itemText.setText(R.string.chat_list_placeholder);
    } else {
      // Clearing the text keeps a reused holder from showing the notice it was bound to before;
      // setText(null) shows empty text.
      itemText.setText(null);
    }
  }
}
