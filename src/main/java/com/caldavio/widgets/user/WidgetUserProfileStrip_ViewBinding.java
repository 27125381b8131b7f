/*
 * Binds the strip's guild count text view into its fragment and nulls it on unbind; unbinding
 * twice throws because this.target is already null.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.TextView;
import com.discorb.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetUserProfileStrip_ViewBinding implements Unbinder {
  private WidgetUserProfileStrip target;

  public WidgetUserProfileStrip_ViewBinding(final WidgetUserProfileStrip target, View source) {
    this.target = target;

    // Fails if the id is missing from the layout or the view is not a TextView.
    target.guildCount = Utils.findRequiredViewAsType(source, R.id.user_profile_strip_guild_count, "field 'guildCount'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetUserProfileStrip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guildCount = null;
  }
}
