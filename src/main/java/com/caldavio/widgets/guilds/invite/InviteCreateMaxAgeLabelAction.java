package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Stateless shared action. It ignores the index and applies bindFirst to every view.
 */
final class InviteCreateBindAction implements ButterKnife.Action {
  
  private static final InviteCreateBindAction INSTANCE = new InviteCreateBindAction();
  
  private InviteCreateBindAction() {}
  
  public static ButterKnife.Action getInstance() {
    return INSTANCE;
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindFirst(view);
  }
}
