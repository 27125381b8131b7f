/*
 * Built by WidgetGuildInviteCreate.configureUI and run by ButterKnife.apply over every max uses
 * option. Each option is marked selected against, and given a click listener holding, the same
 * settings snapshot; a new instance comes with each settings emission.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.caldavio.models.domain.ModelInvite;

/**
 * Carries the widget and settings captured at creation. The index is ignored and each view goes to
 * bindMaxUsesOption.
 */
final class InviteCreateMaxUsesBindAction implements ButterKnife.Action {
  
  private final WidgetGuildInviteCreate widget;
  private final ModelInvite.Settings settings;
  
  private InviteCreateMaxUsesBindAction(WidgetGuildInviteCreate widget, ModelInvite.Settings settings) {
    this.widget = widget;
    this.settings = settings;
  }
  
  public static ButterKnife.Action listenerFor(
      WidgetGuildInviteCreate widget,
      ModelInvite.Settings settings
  ) {
    return new InviteCreateMaxUsesBindAction(widget, settings);
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindMaxUsesOption(widget, settings, view);
  }
}
