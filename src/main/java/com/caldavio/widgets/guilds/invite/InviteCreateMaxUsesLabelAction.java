package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Stateless shared action. It ignores the index and applies bindSecond to every view.
 */
final class InviteCreateBindSecondAction implements ButterKnife.Action {
  
  private static final InviteCreateBindSecondAction INSTANCE = new InviteCreateBindSecondAction();
  
  private InviteCreateBindSecondAction() {}
  
  public static ButterKnife.Action getInstance() {
    return INSTANCE;
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindSecond(view);
  }
}
