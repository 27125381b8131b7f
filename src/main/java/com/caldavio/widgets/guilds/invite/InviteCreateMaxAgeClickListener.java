/*
 * Click handler that bindMaxAgeOption sets on each max age option. Because it holds the settings
 * of the bind that created it, a click builds the replacement settings from that snapshot, taking
 * only the new max age from the clicked view's tag.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import com.caldavio.models.domain.ModelInvite;

/**
 * Captures the settings when it is created, and passes those same settings plus the clicked view
 * to the static selectMaxAge.
 */
final class InviteCreateMaxAgeClickListener implements View.OnClickListener {
  
  private final WidgetGuildInviteCreate widget;
  private final ModelInvite.Settings settings;
  
  private InviteCreateMaxAgeClickListener(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    this.widget = widget;
    this.settings = settings;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    return new InviteCreateMaxAgeClickListener(widget, settings);
  }
  
  @Override
  public final void onClick(View v) {
    WidgetGuildInviteCreate.selectMaxAge(widget, settings, v);
  }
}
