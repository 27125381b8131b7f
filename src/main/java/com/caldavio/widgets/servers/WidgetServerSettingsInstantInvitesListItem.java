/*
 * Fills one invite row from an InviteItem and, on tap, opens the actions dialog for that row's
 * code.
 */
package com.caldavio.widgets.servers;

import android.widget.TextView;

import butterknife.BindView;

import com.discorb.R;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;

/**
 * One invite: its code, who made it and how often it was used; a tap opens its actions.
 */
public class WidgetServerSettingsInstantInvitesListItem extends MGRecyclerViewHolder<WidgetServerSettingsInstantInvites.Adapter, WidgetServerSettingsInstantInvites.Model.InviteItem> {

  @BindView(R.id.server_settings_instant_invite_code) TextView code;
  @BindView(R.id.server_settings_instant_invite_inviter) TextView inviter;
  @BindView(R.id.server_settings_instant_invite_uses) TextView uses;

  public WidgetServerSettingsInstantInvitesListItem(WidgetServerSettingsInstantInvites.Adapter adapter) {
    super(R.layout.widget_server_settings_instant_invites_list_item, adapter);
  }

  @Override
  protected void onConfigure(int position, WidgetServerSettingsInstantInvites.Model.InviteItem data) {
    super.onConfigure(position, data);
    code.setText(data.invite.getCode());
    // A missing inviter clears the text, so a reused view never keeps the previous row's name.
    inviter.setText(data.invite.getInviter() != null ? data.invite.getInviter().getUsername() : null);
    // Converting to text first matters, because TextView.setText given an int reads it as a string
    // resource id.
    uses.setText(String.valueOf(data.invite.getUses()));
    // The listener is set again on every bind, so a recycled row opens the invite it shows now.
    itemView.setOnClickListener(InviteItemClickListener.create(this, data));
  }

  final void showActions(WidgetServerSettingsInstantInvites.Model.InviteItem data) {
    WidgetServerSettingsInstantInvitesActions.show(itemView.getContext(), data.invite.getCode());
  }
}
