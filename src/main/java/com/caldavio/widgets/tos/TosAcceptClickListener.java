/*
 * Click listener bound to one WidgetTosAccept, with a fresh instance on each call to create, that
 * runs that fragment's accept method on every click.
 */
package com.caldavio.widgets.tos;

import android.view.View;

final class TosAcceptClickListener implements View.OnClickListener {
  private final WidgetTosAccept tosAccept;

  private TosAcceptClickListener(WidgetTosAccept tosAccept) {
    this.tosAccept = tosAccept;
  }

  public static View.OnClickListener create(WidgetTosAccept tosAccept) {
    return new TosAcceptClickListener(tosAccept);
  }

  @Override public final void onClick(View v) {
    this.tosAccept.accept();
  }
}
