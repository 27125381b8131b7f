package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Built like the header click handler, but forwards to createVoiceChannel. The clicked view is never
 * passed on.
 */
final class ListItemHeaderAltClickListener implements View.OnClickListener {
  private final WidgetChannelsListItemHeader header;

  private ListItemHeaderAltClickListener(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    this.header = widgetChannelsListItemHeader;
  }

  public static View.OnClickListener create(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    return new ListItemHeaderAltClickListener(widgetChannelsListItemHeader);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsListItemHeader.createVoiceChannel(this.header);
  }
}
