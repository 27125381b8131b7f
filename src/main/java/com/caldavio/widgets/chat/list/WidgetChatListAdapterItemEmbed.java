/*
 * Binds an EmbedEntry to a preview row. configure fills the provider, title, description and image
 * from the embed and hides each part that is absent. It also sets or clears the title and image
 * click listeners, built by EmbedLinkClick and EmbedItemClick.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavio.models.domain.ModelMessageEmbed;
import com.caldavio.utilities.images.MGImages;
import com.caldavio.utilities.uri.UriHandler;
import com.caldavio.widgets.media.WidgetMedia;
import com.caldavio.widgets.chat.list.entries.ChatListEntry;
import com.caldavio.widgets.chat.list.entries.EmbedEntry;
import com.discorb.R;

/**
 * A link's preview under its message: the site, the title (which opens the link), the
 * description, and its image or video, which opens full screen.
 */
public class WidgetChatListAdapterItemEmbed extends BlockedItemViewHolder {
  private final TextView embedProvider;
  private final TextView embedTitle;
  private final TextView embedDescription;
  private final ImageView embedImage;

  public WidgetChatListAdapterItemEmbed(ChatListAdapter adapter) {
    super(R.layout.widget_chat_list_adapter_item_embed, adapter);
    embedProvider = itemView.findViewById(R.id.chat_list_adapter_item_embed_provider);
    embedTitle = itemView.findViewById(R.id.chat_list_adapter_item_embed_title);
    embedDescription = itemView.findViewById(R.id.chat_list_adapter_item_embed_description);
    embedImage = itemView.findViewById(R.id.chat_list_adapter_item_embed_image);
  }

  @Override
  protected void configure(int position, ChatListEntry data) {
    super.configure(position, data);
    ModelMessageEmbed embed = ((EmbedEntry) data).getEmbed();
    ModelMessageEmbed.Item provider = embed.getProvider();
    // A missing provider clears the text and hides the line.
    embedProvider.setText(provider != null ? provider.getName() : null);
    embedProvider.setVisibility(provider != null ? View.VISIBLE : View.GONE);
    // With no title the url stands in; when both are null the title is left empty.
    embedTitle.setText(embed.getTitle() != null ? embed.getTitle() : embed.getUrl());
    // A null url sets a null listener, so a reused row does not keep a previous embed's link.
    embedTitle.setOnClickListener(embed.getUrl() != null ? EmbedLinkClick.create(embed.getUrl()) : null);
    embedDescription.setText(embed.getDescription());
    embedDescription.setVisibility(embed.getDescription() != null ? View.VISIBLE : View.GONE);
    // The full image is preferred over the thumbnail; e.g. an embed with only a thumbnail shows
    // the thumbnail.
    ModelMessageEmbed.Item image = embed.getImage() != null ? embed.getImage() : embed.getThumbnail();
    embedImage.setVisibility(image != null ? View.VISIBLE : View.GONE);
    // The proxy url is what gets loaded; null is passed when there is no image.
    MGImages.setImage(embedImage, image != null ? image.getProxyUrl() : null);
    // The video is passed only for playable embeds; otherwise it is null, and the click opens just
    // the image.
    embedImage.setOnClickListener(image != null ? EmbedItemClick.create(image, embed.getTitle(), embed.getThumbnail(), embed.isPlayable() ? embed.getVideo() : null) : null);
  }

  /**
   * Opens the image (or, with a video, the video) full screen.
   */
  static void onEmbedClick(ModelMessageEmbed.Item image, String title, ModelMessageEmbed.Item thumbnail, ModelMessageEmbed.Item video, View view) {
    // image is used when present, with thumbnail as the fallback when image is null.
    WidgetMedia.open(view.getContext(), title, image != null ? image : thumbnail, video);
  }

  static void onLinkClick(String url, View view) {
    UriHandler.handle(view.getContext(), url);
  }
}
