/*
 * Click listener for one message embed that stores its image, title, thumbnail and video exactly
 * as given, with no null checks, and on each click forwards them in the same order, plus the
 * clicked view, to WidgetChatListAdapterItemEmbed.onEmbedClick.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

import com.caldavio.models.domain.ModelMessageEmbed;

final class EmbedItemClick implements View.OnClickListener {
  private final ModelMessageEmbed.Item image;
  private final String title;
  private final ModelMessageEmbed.Item thumbnail;
  private final ModelMessageEmbed.Item video;

  public static View.OnClickListener create(ModelMessageEmbed.Item image, String title, ModelMessageEmbed.Item thumbnail, ModelMessageEmbed.Item video) {
    return new EmbedItemClick(image, title, thumbnail, video);
  }

  @Override public final void onClick(View v) {
    WidgetChatListAdapterItemEmbed.onEmbedClick(image, title, thumbnail, video, v);
  }

  private EmbedItemClick(ModelMessageEmbed.Item image, String title, ModelMessageEmbed.Item thumbnail, ModelMessageEmbed.Item video) {
    this.image = image;
    this.title = title;
    this.thumbnail = thumbnail;
    this.video = video;
  }
}
