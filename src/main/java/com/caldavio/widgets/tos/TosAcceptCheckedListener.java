/*
 * Ties a check box to one WidgetTosAccept by passing each new checked value to setAcceptEnabled,
 * so the accept control follows the box; create builds a fresh listener on each call.
 */
package com.caldavio.widgets.tos;

import android.widget.CompoundButton;

final class TosAcceptCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final WidgetTosAccept tosAccept;

  private TosAcceptCheckedListener(WidgetTosAccept tosAccept) {
    this.tosAccept = tosAccept;
  }

  public static CompoundButton.OnCheckedChangeListener create(WidgetTosAccept tosAccept) {
    return new TosAcceptCheckedListener(tosAccept);
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.tosAccept.setAcceptEnabled(isChecked);
  }
}
