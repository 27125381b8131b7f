/*
 * Butter Knife binder for the mutual-guild row holder. The constructor fills the four view fields
 * from the source view and throws if an id is missing or of the wrong class, and unbind clears
 * them.
 */
package com.caldavio.widgets.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetUserMutualGuilds$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private WidgetUserMutualGuilds.Adapter.ViewHolder target;

  public WidgetUserMutualGuilds$Adapter$ViewHolder_ViewBinding(WidgetUserMutualGuilds.Adapter.ViewHolder target, View source) {
    this.target = target;

    target.serverImage = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_server_image, "field 'serverImage'", ImageView.class);
    target.serverText = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_server_text, "field 'serverText'", TextView.class);
    target.serverName = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_server_name, "field 'serverName'", TextView.class);
    target.serverNick = Utils.findRequiredViewAsType(source, R.id.user_profile_adapter_item_server_nick, "field 'serverNick'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetUserMutualGuilds.Adapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.serverImage = null;
    target.serverText = null;
    target.serverName = null;
    target.serverNick = null;
  }
}
