/*
 * Binds the header's avatar, name, presence image and game text into its fragment's fields, and on
 * unbind clears them along with its own target, after which a further unbind throws.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserProfileHeader_ViewBinding implements Unbinder {
  private WidgetUserProfileHeader target;

  public WidgetUserProfileHeader_ViewBinding(final WidgetUserProfileHeader target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or the view is not of the given
    // class; the quoted field name appears in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_profile_header_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.user_profile_header_name, "field 'name'", TextView.class);
    target.presence = Utils.findRequiredViewAsType(source, R.id.user_profile_header_presence, "field 'presence'", ImageView.class);
    target.game = Utils.findRequiredViewAsType(source, R.id.user_profile_header_game, "field 'game'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetUserProfileHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.presence = null;
    target.game = null;
  }
}
