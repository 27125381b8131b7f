/*
 * Fills the WidgetBanUser view fields from the given root and nulls them again on unbind. Each
 * lookup throws if its id is missing or has the wrong type, and names the field in the message.
 * unbind may be called only once.
 */
package com.caldavio.widgets.user;

import android.view.View;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.views.CheckedSetting;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetBanUser_ViewBinding implements Unbinder {
  private WidgetBanUser target;

  public WidgetBanUser_ViewBinding(final WidgetBanUser target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.ban_header, "field 'header'", AppTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.ban_body, "field 'body'", AppTextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.ban_cancel, "field 'cancel'", View.class);
    target.ban = Utils.findRequiredViewAsType(source, R.id.ban_ban, "field 'ban'", View.class);
    // The three history radios are gathered in the order 0, 1, 2, so each list position matches
    // its id suffix; any code that indexes historyRadios depends on this order.
    target.historyRadios = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.ban_history_0, "field 'historyRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.ban_history_1, "field 'historyRadios'", CheckedSetting.class), Utils.findRequiredViewAsType(source, R.id.ban_history_2, "field 'historyRadios'", CheckedSetting.class));
  }

  @Override
  public void unbind() {
    WidgetBanUser target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.body = null;
    target.cancel = null;
    target.ban = null;
    // Once cleared, the fragment no longer holds the views, and these fields must not be used
    // until bound again.
    target.historyRadios = null;
  }
}
