/*
 * Click listener that passes its WidgetGuildInviteCreate to the static closeInviteCreate. The
 * widget is fixed at construction through listenerFor, and the clicked view is ignored.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

final class InviteCreateCloseClickListener implements View.OnClickListener {
  
  private final WidgetGuildInviteCreate widget;
  
  private InviteCreateCloseClickListener(WidgetGuildInviteCreate widget) {
    this.widget = widget;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInviteCreate widget) {
    return new InviteCreateCloseClickListener(widget);
  }
  
  @Override
  public final void onClick(View v) {
    WidgetGuildInviteCreate.closeInviteCreate(widget);
  }
}
