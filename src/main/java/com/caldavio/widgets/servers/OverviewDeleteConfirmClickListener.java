/*
 * Starts deletion of one fixed guild, handing the overview the code field to read from.
 */
package com.caldavio.widgets.servers;

import android.view.View;
import android.widget.EditText;

/**
 * Holds the EditText itself, not its text, so the value read on click is whatever it contains at
 * that moment.
 */
final class OverviewDeleteConfirmClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  /**
   * Fixed at creation, so every click targets this same guild.
   */
  private final long guildId;
  private final EditText mfaCode;

  private OverviewDeleteConfirmClickListener(WidgetServerSettingsOverview overview, long guildId, EditText mfaCode) {
    this.overview = overview;
    this.guildId = guildId;
    this.mfaCode = mfaCode;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, long guildId, EditText mfaCode) {
    return new OverviewDeleteConfirmClickListener(overview, guildId, mfaCode);
  }

  @Override
  public final void onClick(View view) {
    // The EditText is passed whole, which leaves reading and checking its text to deleteGuild.
    overview.deleteGuild(guildId, mfaCode);
  }
}
