/*
 * ButterKnife action that passes each view, cast to AppTextView, with the widget to
 * WidgetGuildInviteCreate.bindText. The index is ignored, and a view of any other type throws
 * ClassCastException.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.caldavio.utilities.app.AppTextView;

final class InviteCreateTextBindAction implements ButterKnife.Action {
  
  private final WidgetGuildInviteCreate widget;
  
  private InviteCreateTextBindAction(WidgetGuildInviteCreate widget) {
    this.widget = widget;
  }
  
  public static ButterKnife.Action listenerFor(WidgetGuildInviteCreate widget) {
    return new InviteCreateTextBindAction(widget);
  }
  
  @Override public final void apply(View view, int index) {
    WidgetGuildInviteCreate.bindText(widget, (AppTextView) view);
  }
}
