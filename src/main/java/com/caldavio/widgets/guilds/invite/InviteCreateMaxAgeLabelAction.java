/*
 * Run over the max age views from WidgetGuildInviteCreate.onCreateView to write each option's
 * label from its tag; needing no settings, it is shared as a single instance.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Stateless shared action. It ignores the index and applies bindMaxAgeLabel to every view.
 */
final class InviteCreateMaxAgeLabelAction implements ButterKnife.Action {
  
  private static final InviteCreateMaxAgeLabelAction INSTANCE = new InviteCreateMaxAgeLabelAction();
  
  private InviteCreateMaxAgeLabelAction() {}
  
  public static ButterKnife.Action getInstance() {
    return INSTANCE;
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindMaxAgeLabel(view);
  }
}
