/*
 * Connects a header's add button to voice channel creation; the header holder makes a new one on
 * each onConfigure for every header that is not a text header.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Built like the text channel click handler, but forwards to createVoiceChannel. The clicked view
 * is never passed on.
 */
final class ListItemHeaderVoiceClickListener implements View.OnClickListener {
  /**
   * Gives the click access to the header's adapter, from which the guild id is read when clicked.
   */
  private final WidgetChannelsListItemHeader header;

  private ListItemHeaderVoiceClickListener(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    this.header = widgetChannelsListItemHeader;
  }

  public static View.OnClickListener create(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    return new ListItemHeaderVoiceClickListener(widgetChannelsListItemHeader);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsListItemHeader.createVoiceChannel(this.header);
  }
}
