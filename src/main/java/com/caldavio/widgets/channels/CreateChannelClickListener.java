/*
 * Click handler, made through create, that holds a screen and an item and passes both to
 * WidgetCreateChannel.createChannel on each click. The clicked view is ignored.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Creates the channel the item bound at creation describes.
 */
final class CreateChannelClickListener implements View.OnClickListener {
  private final WidgetCreateChannel screen;
  private final WidgetCreateChannel.CreateChannelItem item;

  /**
   * The constructor is private, so instances come only from create.
   */
  private CreateChannelClickListener(WidgetCreateChannel screen, WidgetCreateChannel.CreateChannelItem item) {
    this.screen = screen;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetCreateChannel screen, WidgetCreateChannel.CreateChannelItem item) {
    return new CreateChannelClickListener(screen, item);
  }

  @Override
  public final void onClick(View view) {
    WidgetCreateChannel.createChannel(this.screen, this.item);
  }
}
