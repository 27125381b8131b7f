/*
 * Connects WidgetUserStatusUpdate's four status option fields to the views in its layout, and
 * disconnects them again on unbind.
 */
package com.caldavio.widgets.user;

import android.view.View;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserStatusUpdate_ViewBinding implements Unbinder {
  private WidgetUserStatusUpdate target;

  /**
   * Each lookup searches source by id and throws an exception naming the field if the view is
   * absent or is not of the requested class.
   */
  public WidgetUserStatusUpdate_ViewBinding(final WidgetUserStatusUpdate target, View source) {
    this.target = target;

    target.online = Utils.findRequiredViewAsType(source, R.id.user_status_update_online, "field 'online'", View.class);
    target.idle = Utils.findRequiredViewAsType(source, R.id.user_status_update_idle, "field 'idle'", View.class);
    target.dnd = Utils.findRequiredViewAsType(source, R.id.user_status_update_dnd, "field 'dnd'", View.class);
    target.invisible = Utils.findRequiredViewAsType(source, R.id.user_status_update_invisible, "field 'invisible'", View.class);
  }

  @Override
  public void unbind() {
    WidgetUserStatusUpdate target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice. The fields are then
    // nulled so the dialog keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.online = null;
    target.idle = null;
    target.dnd = null;
    target.invisible = null;
  }
}
