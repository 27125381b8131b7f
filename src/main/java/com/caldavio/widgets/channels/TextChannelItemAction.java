package com.caldavio.widgets.channels;

import rx.functions.Action1;

/**
 * Ignores the emitted value. Each emission calls deleteChannel with the item captured at
 * construction.
 */
final class TextChannelItemAction implements Action1 {
  private final WidgetTextChannelSettings settings;
  private final WidgetTextChannelSettings.TextChannelItem item;

  TextChannelItemAction(WidgetTextChannelSettings settings,
      WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  @Override
  public final void call(Object value) {
    WidgetTextChannelSettings.deleteChannel(this.settings, this.item);
  }
}
