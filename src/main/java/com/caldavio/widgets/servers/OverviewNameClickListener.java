package com.caldavio.widgets.servers;

import android.view.View;
import android.widget.EditText;

/**
 * Holds the EditText itself, not its text, so the value read on click is whatever it contains at
 * that moment.
 */
final class OverviewNameClickListener implements View.OnClickListener {
  private final WidgetServerSettingsOverview overview;
  private final long guildId;
  private final EditText text;

  private OverviewNameClickListener(WidgetServerSettingsOverview overview, long guildId, EditText text) {
    this.overview = overview;
    this.guildId = guildId;
    this.text = text;
  }

  public static View.OnClickListener create(WidgetServerSettingsOverview overview, long guildId, EditText text) {
    return new OverviewNameClickListener(overview, guildId, text);
  }

  @Override
  public final void onClick(View view) {
    overview.deleteGuild(guildId, text);
  }
}
