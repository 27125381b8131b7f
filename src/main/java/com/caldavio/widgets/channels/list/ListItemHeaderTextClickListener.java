/*
 * Connects a header's add button to text channel creation; the header holder makes a new one on
 * each onConfigure and passes itself in.
 */
package com.caldavio.widgets.channels.list;

import android.view.View;

/**
 * Click handler that forwards every click to createTextChannel of the header it was created with.
 * The clicked view is ignored.
 */
final class ListItemHeaderTextClickListener implements View.OnClickListener {
  /**
   * Kept so the click can reach the header's adapter, whose state supplies the guild id at click
   * time.
   */
  private final WidgetChannelsListItemHeader header;

  private ListItemHeaderTextClickListener(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    this.header = widgetChannelsListItemHeader;
  }

  public static View.OnClickListener create(WidgetChannelsListItemHeader widgetChannelsListItemHeader) {
    return new ListItemHeaderTextClickListener(widgetChannelsListItemHeader);
  }

  @Override
  public void onClick(View view) {
    WidgetChannelsListItemHeader.createTextChannel(this.header);
  }
}
