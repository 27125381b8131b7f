/*
 * Leaves the invite screen by passing a back press to the hosting activity. The button is visible
 * only in the expired state, and a click does nothing when the fragment has no activity.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

final class InviteCancelClickListener implements View.OnClickListener {
  
  private final WidgetGuildInvite widget;
  
  private InviteCancelClickListener(WidgetGuildInvite widget) {
    this.widget = widget;
  }
  
  public static View.OnClickListener listenerFor(WidgetGuildInvite widget) {
    return new InviteCancelClickListener(widget);
  }
  
  @Override public final void onClick(View v) {
    if (widget.getAppActivity() != null) {
      widget.getAppActivity().onBackPressed();
    }
  }
}
