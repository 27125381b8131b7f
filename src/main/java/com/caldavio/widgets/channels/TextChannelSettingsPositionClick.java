/*
 * View click listener that fixes a settings widget, a text channel item and a target position when
 * create builds it. Each click passes those three values unchanged to
 * WidgetTextChannelSettings.moveChannel, and the clicked view is ignored.
 */
package com.caldavio.widgets.channels;

import android.view.View;

final class TextChannelSettingsPositionClick implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  private final WidgetTextChannelSettings.TextChannelItem model;
  /**
   * Captured once at creation; later changes to the list do not update it.
   */
  private final int position;

  private TextChannelSettingsPositionClick(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem model, int position) {
    this.settings = settings;
    this.model = model;
    this.position = position;
  }

  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem model, int position) {
    return new TextChannelSettingsPositionClick(settings, model, position);
  }

  @Override
  public final void onClick(View view) {
    WidgetTextChannelSettings.moveChannel(settings, model, position);
  }
}
