package com.caldavio.widgets.user;

import android.view.View;

/**
 * Both longs and the string are fixed at creation, so each tap sends the same values again and
 * repeated taps repeat the call.
 */
final class BanUserClickListener implements View.OnClickListener {


  private final WidgetBanUser arg$1;

  private final long arg$2;

  private final long arg$3;

  private final String arg$4;

  private BanUserClickListener(final WidgetBanUser arg$1, final long arg$2, final long arg$3, final String arg$4) {

    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
  }

  public static View.OnClickListener create(final WidgetBanUser arg$1, final long arg$2, final long arg$3, final String arg$4) {

    return new BanUserClickListener(arg$1, arg$2, arg$3, arg$4);
  }

  @Override
  public void onClick(final View v) {

    WidgetBanUser.access$1700(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
  }
}
