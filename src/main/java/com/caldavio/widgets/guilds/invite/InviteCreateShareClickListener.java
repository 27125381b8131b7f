/*
 * Click listener that passes a fixed ModelInvite.Settings to WidgetGuildInviteCreate.shareInvite.
 * Both fields are final, so the widget must build a new listener through listenerFor whenever the
 * settings change.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import com.caldavio.models.domain.ModelInvite;

/**
 * Shares the invite for the settings captured at creation. shareInvite receives only
 * those settings.
 */
final class InviteCreateShareClickListener implements View.OnClickListener {
  
  private final WidgetGuildInviteCreate widget;
  private final ModelInvite.Settings settings;
  
  private InviteCreateShareClickListener(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    this.widget = widget;
    this.settings = settings;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    return new InviteCreateShareClickListener(widget, settings);
  }
  
  @Override
  public final void onClick(View v) {
    widget.shareInvite(settings);
  }
}
