/*
 * Runs openPins for one text channel settings row on click.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Pins click for a settings row. It binds the widget and item at creation time.
 */
final class TextChannelPinsClickListener implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  /**
   * Fixed at create; another row needs a new listener from create.
   */
  private final WidgetTextChannelSettings.TextChannelItem item;

  private TextChannelPinsClickListener(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    return new TextChannelPinsClickListener(settings, item);
  }

  /**
   * The clicked view is unused; only the stored settings and item are passed on.
   */
  @Override
  public final void onClick(View view) {
    // Goes to openPins; the permissions and notifications listeners use openPermissions and
    // openNotificationSettings.
    WidgetTextChannelSettings.openPins(this.settings, this.item);
  }
}
