package com.caldavio.widgets.servers;

import android.view.View;

/**
 * The filter value is captured per button and forwarded unchecked to updateExplicitContentFilter; the clicked view
 * is not consulted.
 */
final class ModerationFilterClickListener implements View.OnClickListener {
  private final WidgetServerSettingsModeration moderation;
  private final int filter;

  private ModerationFilterClickListener(WidgetServerSettingsModeration moderation, int filter) {
    this.moderation = moderation;
    this.filter = filter;
  }

  public static View.OnClickListener create(WidgetServerSettingsModeration moderation, int filter) {
    return new ModerationFilterClickListener(moderation, filter);
  }

  @Override
  public final void onClick(View view) {
    moderation.updateExplicitContentFilter(filter);
  }
}
