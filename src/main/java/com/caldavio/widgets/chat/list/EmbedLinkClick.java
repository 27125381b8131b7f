/*
 * Click listener holding one link address that passes it, together with the clicked view, to
 * WidgetChatListAdapterItemEmbed.onLinkClick.
 */
package com.caldavio.widgets.chat.list;

import android.view.View;

final class EmbedLinkClick implements View.OnClickListener {
  private final String url;

  public static View.OnClickListener create(String url) {
    return new EmbedLinkClick(url);
  }

  @Override public final void onClick(View v) {
    WidgetChatListAdapterItemEmbed.onLinkClick(url, v);
  }

  private EmbedLinkClick(String url) {
    this.url = url;
  }
}
