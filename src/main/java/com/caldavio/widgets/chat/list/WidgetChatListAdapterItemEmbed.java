package com.caldavio.widgets.chat.list;

import android.view.View;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.utilities.uri.UriHandler;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EmbedEntry;
import com.discorb.R;

/**
 * A link's preview under its message: the site, the title (which opens the link) and the
 * description.
 */
public class WidgetChatListAdapterItemEmbed extends BlockedItemViewHolder {
  private final TextView embedProvider;
  private final TextView embedTitle;
  private final TextView embedDescription;

  public WidgetChatListAdapterItemEmbed(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_embed, adapter);
    embedProvider = itemView.findViewById(R.id.chat_list_adapter_item_embed_provider);
    embedTitle = itemView.findViewById(R.id.chat_list_adapter_item_embed_title);
    embedDescription = itemView.findViewById(R.id.chat_list_adapter_item_embed_description);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    ModelMessageEmbed embed = ((EmbedEntry) data).getEmbed();
    ModelMessageEmbed.Item provider = embed.getProvider();
    embedProvider.setText(provider != null ? provider.getName() : null);
    embedProvider.setVisibility(provider != null ? View.VISIBLE : View.GONE);
    embedTitle.setText(embed.getTitle() != null ? embed.getTitle() : embed.getUrl());
    embedTitle.setOnClickListener(embed.getUrl() != null ? EmbedLinkClick.create(embed.getUrl()) : null);
    embedDescription.setText(embed.getDescription());
    embedDescription.setVisibility(embed.getDescription() != null ? View.VISIBLE : View.GONE);
  }

  static void onLinkClick(String url, View view) {
    UriHandler.handle(view.getContext(), url);
  }
}
