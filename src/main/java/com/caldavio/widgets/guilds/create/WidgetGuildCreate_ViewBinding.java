/*
 * Binds the form views WidgetGuildCreate reads and releases them again. Each is found by id in the
 * inflated source view; all but one are also checked against the field's declared type, so a
 * missing or wrongly typed view fails when the binding is constructed, with the field's name in
 * the message. unbind nulls every field, and it can run only once.
 */
package com.caldavio.widgets.guilds.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.utilities.dimmer.DimmerView;

public class WidgetGuildCreate_ViewBinding implements Unbinder {
  private WidgetGuildCreate target;

  public WidgetGuildCreate_ViewBinding(WidgetGuildCreate target, View source) {
    this.target = target;

    target.serverNameView = Utils.findRequiredViewAsType(source, R.id.create_server_name, "field 'serverNameView'", EditText.class);
    target.serverRegionsView = Utils.findRequiredViewAsType(source, R.id.create_server_regions, "field 'serverRegionsView'", ViewGroup.class);
    target.dimmer = Utils.findRequiredViewAsType(source, R.id.create_server_dimmer, "field 'dimmer'", DimmerView.class);
    // The one untyped lookup: any View with this id satisfies the field.
    target.guildCreateWrap = Utils.findRequiredView(source, R.id.create_server_wrap, "field 'guildCreateWrap'");
    target.guildCreateIcon = Utils.findRequiredViewAsType(source, R.id.create_server_icon, "field 'guildCreateIcon'", ImageView.class);
    target.guildCreateIconPlaceholder = Utils.findRequiredViewAsType(source, R.id.create_server_icon_placeholder, "field 'guildCreateIconPlaceholder'", ImageView.class);
    target.guildCreateGuidelines = Utils.findRequiredViewAsType(source, R.id.guild_create_guidelines, "field 'guildCreateGuidelines'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetGuildCreate target = this.target;
    // After the first unbind the target is gone, so a repeat call throws rather than clearing
    // fields of a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverNameView = null;
    target.serverRegionsView = null;
    target.dimmer = null;
    target.guildCreateWrap = null;
    target.guildCreateIcon = null;
    target.guildCreateIconPlaceholder = null;
    target.guildCreateGuidelines = null;
  }
}
