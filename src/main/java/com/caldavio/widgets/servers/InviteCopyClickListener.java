/*
 * Click listener that holds an invite code captured at creation and, on any click, hands that same
 * code to the actions' copyCode; the clicked view is not read.
 */
package com.caldavio.widgets.servers;

import android.view.View;

final class InviteCopyClickListener implements View.OnClickListener {
  private final WidgetServerSettingsInstantInvitesActions actions;
  private final String code;

  private InviteCopyClickListener(WidgetServerSettingsInstantInvitesActions actions, String code) {
    this.actions = actions;
    this.code = code;
  }

  public static View.OnClickListener create(WidgetServerSettingsInstantInvitesActions actions, String code) {
    return new InviteCopyClickListener(actions, code);
  }

  @Override
  public final void onClick(View view) {
    actions.copyCode(code);
  }
}
