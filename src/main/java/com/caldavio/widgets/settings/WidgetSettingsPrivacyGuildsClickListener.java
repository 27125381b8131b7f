/*
 * Click listener that applies one restricted flag to a list of guild IDs by calling
 * updateRestrictedGuilds on the privacy widget.
 */
package com.caldavio.widgets.settings;

import android.view.View;

import java.util.List;

final class WidgetSettingsPrivacyGuildsClickListener implements View.OnClickListener {

    private final WidgetSettingsPrivacy widgetSettingsPrivacy;
    /**
     * Fixed at creation, so every click sends the same flag.
     */
    private final boolean              restricted;
    /**
     * Raw-typed list held by reference, so whatever the list contains at click time is what gets
     * passed.
     */
    private final List guildIds;

    private WidgetSettingsPrivacyGuildsClickListener(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean restricted, List guildIds) {
    this.widgetSettingsPrivacy = widgetSettingsPrivacy;
    this.restricted = restricted;
    this.guildIds = guildIds;
  }

  public static View.OnClickListener create(WidgetSettingsPrivacy widgetSettingsPrivacy, boolean restricted, List guildIds) {
    return new WidgetSettingsPrivacyGuildsClickListener(widgetSettingsPrivacy, restricted, guildIds);
  }

  @Override
  public final void onClick(View view) {
    this.widgetSettingsPrivacy.updateRestrictedGuilds(this.restricted, this.guildIds);
  }
}
