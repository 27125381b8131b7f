/*
 * Delete button listener for a text channel settings row; a click hands the stored fragment and
 * row to confirmDelete.
 */
package com.caldavio.widgets.channels;

import android.view.View;

/**
 * Holds the fragment and row model fixed at creation, so a click always acts on that model even if
 * the list has since changed.
 */
final class TextChannelDeleteClick implements View.OnClickListener {
  private final WidgetTextChannelSettings settings;
  private final WidgetTextChannelSettings.TextChannelItem model;

  private TextChannelDeleteClick(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem model) {
    this.settings = settings;
    this.model = model;
  }

  /**
   * The constructor is private, so every listener comes from here, and each call returns a new
   * one.
   */
  public static View.OnClickListener create(WidgetTextChannelSettings settings, WidgetTextChannelSettings.TextChannelItem model) {
    return new TextChannelDeleteClick(settings, model);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored.
    WidgetTextChannelSettings.confirmDelete(settings, model);
  }
}
