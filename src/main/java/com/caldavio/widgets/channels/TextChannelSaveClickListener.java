/*
 * Save button listener for the whole text channel settings screen; a click calls saveChannel with
 * the stored fragment.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Screen-level click that carries no item. It goes to saveChannel and ignores the view.
 */
final class TextChannelSaveClickListener implements View.OnClickListener {
  /**
   * The only state: one listener serves the screen, not a single row.
   */
  private final WidgetTextChannelSettings settings;

  private TextChannelSaveClickListener(WidgetTextChannelSettings settings) {
    this.settings = settings;
  }

  public static View.OnClickListener create(WidgetTextChannelSettings settings) {
    return new TextChannelSaveClickListener(settings);
  }

  @Override
  public final void onClick(View view) {
    WidgetTextChannelSettings.saveChannel(this.settings);
  }
}
