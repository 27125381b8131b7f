package com.caldavio.widgets.channels;

import android.view.View;

/**
 * The field named channel holds the create-channel widget, not a channel model.
 */
final class CreateChannelClickListener implements View.OnClickListener {
  private final WidgetCreateChannel channel;
  private final WidgetCreateChannel.CreateChannelItem item;

  private CreateChannelClickListener(WidgetCreateChannel channel, WidgetCreateChannel.CreateChannelItem item) {
    this.channel = channel;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetCreateChannel channel, WidgetCreateChannel.CreateChannelItem item) {
    return new CreateChannelClickListener(channel, item);
  }

  @Override
  public final void onClick(View view) {
    // Passes the item that was bound when the listener was created.
    WidgetCreateChannel.createChannel(this.channel, this.item);
  }
}
