/*
 * Opens the permissions screen for one text channel settings row on click.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Permissions click for a settings row. It holds the same widget and item pair as the pins one.
 */
final class TextChannelPermissionsClickListener implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  /**
   * Fixed at create; acting on a different row takes a new listener.
   */
  private final WidgetTextChannelSettings.TextChannelItem item;

  private TextChannelPermissionsClickListener(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    this.settings = settings;
    this.item = item;
  }

  /**
   * The constructor is private, so this is the only way in; each call builds a new listener.
   */
  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem item) {
    return new TextChannelPermissionsClickListener(settings, item);
  }

  @Override
  public final void onClick(View view) {
    // Goes to openPermissions rather than the pins or notifications handler.
    WidgetTextChannelSettings.openPermissions(this.settings, this.item);
  }
}
