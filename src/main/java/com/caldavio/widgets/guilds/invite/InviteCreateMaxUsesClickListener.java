/*
 * Click handler that bindMaxUsesOption sets on each max uses option. It holds the settings of the
 * bind that created it, so a click copies that snapshot and takes only the new use count from the
 * clicked view's tag.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import com.caldavio.models.domain.ModelInvite;

/**
 * Captures the settings when it is created, and passes those same settings plus the clicked view
 * to the static selectMaxUses.
 */
final class InviteCreateMaxUsesClickListener implements View.OnClickListener {
  
  private final WidgetGuildInviteCreate widget;
  private final ModelInvite.Settings settings;
  
  private InviteCreateMaxUsesClickListener(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    this.widget = widget;
    this.settings = settings;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    return new InviteCreateMaxUsesClickListener(widget, settings);
  }
  
  @Override
  public final void onClick(View v) {
    WidgetGuildInviteCreate.selectMaxUses(widget, settings, v);
  }
}
