/*
 * Binds the profile's friend, message and block buttons into its fragment, and clears them and its
 * own target on unbind, so a second unbind throws.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.Button;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserProfile_ViewBinding implements Unbinder {
  private WidgetUserProfile target;

  public WidgetUserProfile_ViewBinding(final WidgetUserProfile target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not a Button; the quoted name
    // identifies the field in that error.
    target.friend = Utils.findRequiredViewAsType(source, R.id.user_profile_friend, "field 'friend'", Button.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.user_profile_message, "field 'message'", Button.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.user_profile_block, "field 'block'", Button.class);
  }

  @Override
  public void unbind() {
    WidgetUserProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friend = null;
    target.message = null;
    target.block = null;
  }
}
