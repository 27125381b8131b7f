/*
 * Fills the four WidgetUserActions view fields from the given root and clears them on unbind. A
 * missing id or a view of the wrong type throws at construction, naming the field.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserActions_ViewBinding implements Unbinder {
  private WidgetUserActions target;

  public WidgetUserActions_ViewBinding(final WidgetUserActions target, View source) {
    this.target = target;

    // name must be a TextView; the other three may be any View.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_actions_name, "field 'name'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.user_actions_profile, "field 'profile'", View.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.user_actions_message, "field 'message'", View.class);
    target.addFriend = Utils.findRequiredViewAsType(source, R.id.user_actions_add_friend, "field 'addFriend'", View.class);
  }

  @Override
  public void unbind() {
    WidgetUserActions target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.profile = null;
    target.message = null;
    // After this the fields are null until the views are bound again.
    target.addFriend = null;
  }
}
