package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Tertiary click for a settings row. It holds the same widget and item pair as the primary one.
 */
final class TextChannelItemTertiaryClickListener implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  private final WidgetTextChannelSettings.TextChannelItem item;

  private TextChannelItemTertiaryClickListener(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    return new TextChannelItemTertiaryClickListener(settings, item);
  }

  @Override
  public final void onClick(View view) {
    // Goes to openNotificationSettings rather than the pins or permissions handler.
    WidgetTextChannelSettings.openNotificationSettings(this.settings, this.item);
  }
}
