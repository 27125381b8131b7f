package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Each option gets its own listener with a fixed level; the int is passed on unchecked to
 * updateVerificationLevel.
 */
final class ModerationLevelClickListener implements View.OnClickListener {
  private final WidgetServerSettingsModeration moderation;
  private final int level;

  private ModerationLevelClickListener(WidgetServerSettingsModeration moderation, int level) {
    this.moderation = moderation;
    this.level = level;
  }

  public static View.OnClickListener create(WidgetServerSettingsModeration moderation, int level) {
    return new ModerationLevelClickListener(moderation, level);
  }

  @Override
  public final void onClick(View view) {
    moderation.updateVerificationLevel(level);
  }
}
