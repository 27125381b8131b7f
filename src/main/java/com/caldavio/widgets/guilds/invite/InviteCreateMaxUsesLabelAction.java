/*
 * Run over the max uses views from WidgetGuildInviteCreate.onCreateView to write each option's
 * label from its tag; it needs no settings, so a single instance is shared.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Stateless shared action. It ignores the index and applies bindMaxUsesLabel to every view.
 */
final class InviteCreateMaxUsesLabelAction implements ButterKnife.Action {
  
  private static final InviteCreateMaxUsesLabelAction INSTANCE = new InviteCreateMaxUsesLabelAction();
  
  private InviteCreateMaxUsesLabelAction() {}
  
  public static ButterKnife.Action getInstance() {
    return INSTANCE;
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindMaxUsesLabel(view);
  }
}
