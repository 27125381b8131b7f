package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Secondary click for a settings row. It holds the same widget and item pair as the primary one.
 */
final class TextChannelItemSecondaryClickListener implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  private final WidgetTextChannelSettings.TextChannelItem item;

  private TextChannelItemSecondaryClickListener(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    return new TextChannelItemSecondaryClickListener(settings, item);
  }

  @Override
  public final void onClick(View view) {
    // Goes to openPermissions rather than the pins or notifications handler.
    WidgetTextChannelSettings.openPermissions(this.settings, this.item);
  }
}
