/*
 * Fills the four WidgetKickUser view fields from the given root and clears them on unbind. A
 * missing id or a view of the wrong type throws at construction, naming the field.
 */
package com.caldavio.widgets.user;

import android.view.View;
import com.caldavio.utilities.app.AppTextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetKickUser_ViewBinding implements Unbinder {
  private WidgetKickUser target;

  public WidgetKickUser_ViewBinding(final WidgetKickUser target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.kick_header, "field 'header'", AppTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.kick_body, "field 'body'", AppTextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.kick_cancel, "field 'cancel'", View.class);
    // cancel and kick are plain Views, so the layout may use any view type for these buttons.
    target.kick = Utils.findRequiredViewAsType(source, R.id.kick_kick, "field 'kick'", View.class);
  }

  @Override
  public void unbind() {
    WidgetKickUser target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.body = null;
    target.cancel = null;
    // After this the fields are null, so the views cannot be used until bound again.
    target.kick = null;
  }
}
