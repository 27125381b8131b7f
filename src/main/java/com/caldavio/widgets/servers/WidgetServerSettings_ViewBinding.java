/*
 * Finds the fifteen settings-hub views by id under a root view and writes them into
 * WidgetServerSettings's fields: the option rows, the two section headers, the icon, the icon text
 * and the name. Twelve are looked up as plain View, iconText and serverName as TextView, and
 * serverIcon as ImageView, so each field's type must accept the class passed for it. unbind nulls
 * all fifteen, so after unbind the fragment holds none of them.
 */
package com.caldavio.widgets.servers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

/**
 * Binds the views of WidgetServerSettings by id (hand-written, in place of an annotation processor).
 */
public class WidgetServerSettings_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private WidgetServerSettings target;

  public WidgetServerSettings_ViewBinding(WidgetServerSettings target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout and names the field in the message,
    // so a renamed id fails at bind time instead of surfacing later as a null field.
    target.bansOption = Utils.findRequiredViewAsType(source, R.id.server_settings_bans, "field 'bansOption'", android.view.View.class);
    target.channelsOption = Utils.findRequiredViewAsType(source, R.id.server_settings_channels, "field 'channelsOption'", android.view.View.class);
    target.generalSettingsSection = Utils.findRequiredViewAsType(source, R.id.server_settings_general_settings_section, "field 'generalSettingsSection'", android.view.View.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.server_settings_icon_text, "field 'iconText'", android.widget.TextView.class);
    target.instantInvitesOption = Utils.findRequiredViewAsType(source, R.id.server_settings_instant_invites, "field 'instantInvitesOption'", android.view.View.class);
    target.integrationsOption = Utils.findRequiredViewAsType(source, R.id.server_settings_integrations, "field 'integrationsOption'", android.view.View.class);
    target.membersOption = Utils.findRequiredViewAsType(source, R.id.server_settings_members, "field 'membersOption'", android.view.View.class);
    target.moderationOption = Utils.findRequiredViewAsType(source, R.id.server_settings_moderation, "field 'moderationOption'", android.view.View.class);
    target.overviewOption = Utils.findRequiredViewAsType(source, R.id.server_settings_overview, "field 'overviewOption'", android.view.View.class);
    target.rolesOption = Utils.findRequiredViewAsType(source, R.id.server_settings_roles, "field 'rolesOption'", android.view.View.class);
    target.securityOption = Utils.findRequiredViewAsType(source, R.id.server_settings_security, "field 'securityOption'", android.view.View.class);
    // The image and the two text views are looked up with their concrete classes; the option rows
    // and sections need only View.
    target.serverIcon = Utils.findRequiredViewAsType(source, R.id.server_settings_image, "field 'serverIcon'", android.widget.ImageView.class);
    target.serverName = Utils.findRequiredViewAsType(source, R.id.server_settings_title, "field 'serverName'", android.widget.TextView.class);
    target.userManagementSection = Utils.findRequiredViewAsType(source, R.id.server_settings_user_management_settings_section, "field 'userManagementSection'", android.view.View.class);
    target.vanityUrlOption = Utils.findRequiredViewAsType(source, R.id.server_settings_vanity_url, "field 'vanityUrlOption'", android.view.View.class);
  }

  @Override
  public void unbind() {
    WidgetServerSettings target = this.target;
    // Checked before anything is cleared, so a second call throws without touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must also be added to
    // this list.
    target.bansOption = null;
    target.channelsOption = null;
    target.generalSettingsSection = null;
    target.iconText = null;
    target.instantInvitesOption = null;
    target.integrationsOption = null;
    target.membersOption = null;
    target.moderationOption = null;
    target.overviewOption = null;
    target.rolesOption = null;
    target.securityOption = null;
    target.serverIcon = null;
    target.serverName = null;
    target.userManagementSection = null;
    target.vanityUrlOption = null;
  }
}
