package com.caldavio.widgets.servers;

import android.view.View;

/**
 * Captures the code when created; every click passes that code to revokeCode, whichever view
 * fired.
 */
final class InviteRevokeClickListener implements View.OnClickListener {
  private final WidgetServerSettingsInstantInvitesActions actions;
  private final String code;

  private InviteRevokeClickListener(WidgetServerSettingsInstantInvitesActions actions, String code) {
    this.actions = actions;
    this.code = code;
  }

  public static View.OnClickListener create(WidgetServerSettingsInstantInvitesActions actions, String code) {
    return new InviteRevokeClickListener(actions, code);
  }

  @Override
  public final void onClick(View view) {
    actions.revokeCode(code);
  }
}
