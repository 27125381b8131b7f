package com.caldavio.widgets.chat.list;

import android.view.View;

import com.caldavio.models.domain.ModelMessageEmbed;

final class EmbedItemClick implements View.OnClickListener {
  private final ModelMessageEmbed.Item item;
  private final String name;
  private final ModelMessageEmbed.Item siteName;
  private final ModelMessageEmbed.Item url;

  public static View.OnClickListener create(ModelMessageEmbed.Item item, String name, ModelMessageEmbed.Item siteName, ModelMessageEmbed.Item url) {
    return new EmbedItemClick(item, name, siteName, url);
  }

  /**
   * All four values are fixed when the listener is made. The clicked view is passed along last.
   */
  @Override public final void onClick(View v) {
    WidgetChatListAdapterItemEmbed.onEmbedClick(item, name, siteName, url, v);
  }

  private EmbedItemClick(ModelMessageEmbed.Item item, String name, ModelMessageEmbed.Item siteName, ModelMessageEmbed.Item url) {
    this.item = item;
    this.name = name;
    this.siteName = siteName;
    this.url = url;
  }
}
