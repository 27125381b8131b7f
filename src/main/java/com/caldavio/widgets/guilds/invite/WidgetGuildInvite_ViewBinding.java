/*
 * Binds twelve views of a WidgetGuildInvite's layout onto its fields and nulls them on unbind: the
 * two buttons, the avatar views and their wraps, the expired image, and the copy texts. Every
 * lookup is required, so the constructor either fills every field or throws. unbind clears the
 * target reference first, so a binding can be undone only once.
 */
package com.caldavio.widgets.guilds.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;

public class WidgetGuildInvite_ViewBinding implements Unbinder {
  private WidgetGuildInvite target;

  /**
   * The description string passed with each id is what the failure message names when a view is
   * missing or of the wrong class.
   */
  public WidgetGuildInvite_ViewBinding(WidgetGuildInvite target, View source) {
    this.target = target;

    target.guildInviteButtonCancel = Utils.findRequiredViewAsType(source, R.id.guild_invite_button_cancel, "field 'guildInviteButtonCancel'", Button.class);
    target.guildInviteAcceptButton = Utils.findRequiredViewAsType(source, R.id.guild_invite_accept, "field 'guildInviteAcceptButton'", Button.class);
    // The wraps and the expired image are bound as plain View with no class check, so any view
    // class in the layout fits them.
    target.guildInviteAvatarWrap = Utils.findRequiredView(source, R.id.guild_invite_avatar_wrap, "field 'guildInviteAvatarWrap'");
    target.guildInviteAvatar = Utils.findRequiredViewAsType(source, R.id.guild_invite_avatar, "field 'guildInviteAvatar'", ImageView.class);
    target.guildInviteAvatarUserWrap = Utils.findRequiredView(source, R.id.guild_invite_avatar_user_wrap, "field 'guildInviteAvatarUserWrap'");
    target.guildInviteAvatarUser = Utils.findRequiredViewAsType(source, R.id.guild_invite_avatar_user, "field 'guildInviteAvatarUser'", ImageView.class);
    target.guildInviteExpiredImage = Utils.findRequiredView(source, R.id.guild_invite_image_expired, "field 'guildInviteExpiredImage'");
    target.guildInviteCopyHeader = Utils.findRequiredViewAsType(source, R.id.guild_invite_copy_header, "field 'guildInviteCopyHeader'", TextView.class);
    target.guildInviteCopySingle = Utils.findRequiredViewAsType(source, R.id.guild_invite_copy_single, "field 'guildInviteCopySingle'", TextView.class);
    target.guildInviteCopyMembersWrap = Utils.findRequiredView(source, R.id.guild_invite_copy_members, "field 'guildInviteCopyMembersWrap'");
    target.guildInviteCopyMembersTextView = Utils.findRequiredViewAsType(source, R.id.guild_invite_copy_members_string, "field 'guildInviteCopyMembersTextView'", TextView.class);
    target.guildInviteCopyMembersOnlineTextView = Utils.findRequiredViewAsType(source, R.id.guild_invite_copy_status_members_online, "field 'guildInviteCopyMembersOnlineTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetGuildInvite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the widget drop its references to the views; any of these fields
    // read after unbind is null.
    target.guildInviteButtonCancel = null;
    target.guildInviteAcceptButton = null;
    target.guildInviteAvatarWrap = null;
    target.guildInviteAvatar = null;
    target.guildInviteAvatarUserWrap = null;
    target.guildInviteAvatarUser = null;
    target.guildInviteExpiredImage = null;
    target.guildInviteCopyHeader = null;
    target.guildInviteCopySingle = null;
    target.guildInviteCopyMembersWrap = null;
    target.guildInviteCopyMembersTextView = null;
    target.guildInviteCopyMembersOnlineTextView = null;
  }
}
