/*
 * Binds the dimmer and the invite entry field of a WidgetGuildJoin from its layout by id, and
 * clears both on unbind.
 */
package com.caldavio.widgets.guilds.join;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldavio.utilities.dimmer.DimmerView;

public class WidgetGuildJoin_ViewBinding implements Unbinder {
  private WidgetGuildJoin target;

  public WidgetGuildJoin_ViewBinding(WidgetGuildJoin target, View source) {
    this.target = target;

    // The dimmer must be a DimmerView and the invite field an EditText, or binding throws and
    // names the field.
    target.dimmer = Utils.findRequiredViewAsType(source, 2131624361, "field 'dimmer'", DimmerView.class);
    target.guildJoinInvite = Utils.findRequiredViewAsType(source, 2131624360, "field 'guildJoinInvite'", EditText.class);
  }

  @Override
  public void unbind() {
    WidgetGuildJoin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dimmer = null;
    target.guildJoinInvite = null;
  }
}
